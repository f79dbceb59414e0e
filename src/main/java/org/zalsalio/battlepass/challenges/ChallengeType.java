/*
 * Kinds of player action a challenge counts, each matching a ChallengeEvents list filled by
 * ChallengeParser.
 */
package org.zalsalio.battlepass.challenges;

public enum ChallengeType {
    KILL, COLLECT, PLACE, BREAK
}
