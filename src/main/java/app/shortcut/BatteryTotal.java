package app.shortcut;

import android.content.Context;

/**
 * What the battery optimisation did: the number of apps it stopped, and the battery level.
 */
public class BatteryTotal {
    public final int appsStopped;
    public final int level;

    public BatteryTotal(Context context, String resultSize) {
        int stopped = 0;
        try {
            stopped = Integer.parseInt(resultSize);
        } catch (NumberFormatException e) {
            // No count was passed: nothing stopped.
        }
        appsStopped = stopped;
        level = new BatteryInfo(context).level;
    }
}
