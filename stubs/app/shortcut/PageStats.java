// Stand-in for the outside analytics service's page statistics: each call is one Logcat line.
package app.shortcut;

import android.util.Log;

public class PageStats {
    public static void enter(String page) {
        Log.i(StatsLogger.TAG, "enter " + page);
    }

    public static void leave(String page) {
        Log.i(StatsLogger.TAG, "leave " + page);
    }

    public static void event(String event, String label, Long value) {
        Log.i(StatsLogger.TAG, event + " label=" + label + " value=" + value);
    }
}
