/*
 * Immutable holder for one parsed challenge: the full source line as title, its action type,
 * target variable, required action count, point value and the week it becomes available.
 */
package org.zalsalio.battlepass.challenges;

public class Challenge {

    private String title;
    private ChallengeType type;
    private String variable;
    private int number;
    private int value;
    private int week;

    /**
     * Package-private; ChallengeParser passes the whole raw config line as the title.
     */
    Challenge(String title, ChallengeType type, String variable, int number, int value, int week) {
        this.title = title;
        this.type = type;
        this.variable = variable;
        this.number = number;
        this.value = value;
        this.week = week;
    }

    public String getTitle() {
        return title;
    }

    public ChallengeType getChallengeType() {
        return type;
    }

    public String getVariable() {
        return variable;
    }

    public int getActionAmount() {
        return number;
    }

    public int getValue() {
        return value;
    }

    public int getWeekAvailable() {
        return week;
    }

}
