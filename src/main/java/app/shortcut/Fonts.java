/*
 * Returns the light sans-serif system typeface in its normal style.
 */
package app.shortcut;

import android.graphics.Typeface;

public class Fonts {
    public static Typeface getNumberTypeface() {
        return Typeface.create("sans-serif-light", Typeface.NORMAL);
    }
}
