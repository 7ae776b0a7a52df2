/*
 * Logs its arguments joined by spaces under the DebugLog tag, at debug level.
 */
package app.shortcut;

import android.util.Log;
import android.text.TextUtils;

public class DebugLog {
    public static void log(Object... parts) {
        Log.d("DebugLog", TextUtils.join(" ", parts));
    }
}
