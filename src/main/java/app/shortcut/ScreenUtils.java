/*
 * Converts density-independent pixels to pixels and reports the display size.
 */
package app.shortcut;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class ScreenUtils {
    public static int dpToPx(Context context, int dp) {
        // Rounds dp times density: 48 dp at density 1.5 gives 72 pixels.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The display size in pixels. */
    public static Point getScreenSize() {
        // System resources give the display's metrics without needing a context.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
