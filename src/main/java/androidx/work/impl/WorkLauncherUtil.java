/*
 * Static helpers forward start and stop requests for a token to the given WorkLauncher and fill in
 * defaults for any arguments the caller leaves out.
 */
package androidx.work.impl;

import androidx.work.WorkInfo;

public abstract class WorkLauncherUtil {

    /**
     * Passes null as the launcher's second startWork argument, so the work starts without any
     * extra runtime data.
     */
    public static void startWork(WorkLauncher launcher, StartStopToken workSpecToken) {
        launcher.startWork(workSpecToken, null);
    }

    /**
     * Used when the caller has no cause to give: the stop is reported with
     * WorkInfo.STOP_REASON_UNKNOWN.
     */
    public static void stopWork(WorkLauncher launcher,
            StartStopToken workSpecId) {
        launcher.stopWork(workSpecId, WorkInfo.STOP_REASON_UNKNOWN);
    }

    public static void stopWork(WorkLauncher launcher, StartStopToken workSpecId, int reason) {
        launcher.stopWork(workSpecId, reason);
    }
}
