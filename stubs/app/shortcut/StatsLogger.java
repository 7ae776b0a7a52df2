// Stand-in for the outside analytics service: each event is one Logcat line.
package app.shortcut;

import android.app.Activity;
import android.provider.Settings;
import android.util.Log;

public class StatsLogger {
    static final String TAG = "Stats";

    public static void log(String event) {
        Log.i(TAG, event);
    }

    public static void log(String event, String source) {
        Log.i(TAG, event + " source=" + source);
    }

    public static void onBackFromResult(Activity activity) {
        Log.i(TAG, "Back_From_Result " + activity.getClass().getSimpleName());
    }

    /** True when the system's animator duration scale is 0. */
    public static boolean isAnimationSkipped() {
        return Settings.Global.getFloat(AppState.getContext().getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f;
    }
}
