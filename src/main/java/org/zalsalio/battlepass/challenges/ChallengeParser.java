/*
 * Turns one space-separated challenge line into a Challenge and appends it to the matching static
 * list in ChallengeEvents, which is where each challenge type is collected.
 */
package org.zalsalio.battlepass.challenges;

import org.zalsalio.battlepass.listeners.ChallengeEvents;

public class ChallengeParser {

    public static void parse(String line) {
        // Expected format is "type count variable value week", e.g. "kill 5 zombie 3 2"; fewer
        // than five tokens throws ArrayIndexOutOfBoundsException, and a non-integer count, value
        // or week throws NumberFormatException.
        String type = line.split(" ")[0];
        int number = Integer.parseInt(line.split(" ")[1]);
        String var = line.split(" ")[2];
        int value = Integer.parseInt(line.split(" ")[3]);
        int week = Integer.parseInt(line.split(" ")[4]);

        // "mine" and "break" both map to BREAK; the match is case-sensitive, and any other type is
        // skipped without error or list entry.
        switch(type) {

            case "mine":
            case "break":
                Challenge breakChallenge = new Challenge(line, ChallengeType.BREAK, var, number, value, week);
                ChallengeEvents.breaking.add(breakChallenge);
                break;
            case "place":
                Challenge placeChallenge = new Challenge(line, ChallengeType.PLACE, var, number, value,  week);
                ChallengeEvents.placing.add(placeChallenge);
                break;
            case "collect":
                Challenge collectChallenge = new Challenge(line, ChallengeType.COLLECT, var, number, value,  week);
                ChallengeEvents.collecting.add(collectChallenge);
                break;
            case "kill":
                Challenge killChallenge = new Challenge(line, ChallengeType.KILL, var, number, value, week);
                ChallengeEvents.killing.add(killChallenge);
                break;
        }
    }

}
