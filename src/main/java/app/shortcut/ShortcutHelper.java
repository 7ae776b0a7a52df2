/*
 * Asks the launcher to pin a home-screen shortcut that starts the given class with the given
 * extras.
 */
package app.shortcut;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;

public class ShortcutHelper {
    /** Asks the launcher to pin a shortcut that opens the class with those extras. */
    public static void createShortcut(Context context, String name, Bitmap icon, Class<?> target, Bundle extras) {
        Intent intent = new Intent(context, target).setAction(Intent.ACTION_MAIN).putExtras(extras);
        // The shortcut id is the target class name, so shortcuts to the same class share one id.
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, target.getName())
                .setShortLabel(name)
                .setIcon(IconCompat.createWithBitmap(icon))
                .setIntent(intent)
                .build();
        // With a null callback, nothing reports back whether the user pinned it.
        ShortcutManagerCompat.requestPinShortcut(context, shortcut, null);
    }
}
