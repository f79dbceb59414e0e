/*
 * TimerTask that runs the season rollover check each time it fires.
 */
package org.zalsalio.battlepass.utils;

import java.util.TimerTask;

public class SeasonCheckScheduler extends TimerTask {
    @Override
    public void run() {
        new BattlePassAPI().checkSeason();
    }
}
