/*
 * Caches app icons in one shared instance, so each launcher activity's icon is loaded from the
 * package manager once and then reused until release clears the map; both methods are
 * synchronized, so any thread may call them.
 */
package app.shortcut;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

/**
 * The shared cache of app icons, keyed by package and activity.
 */
public class AppInfoHelper {
    private static final AppInfoHelper INSTANCE = new AppInfoHelper();
    private final Map<String, Drawable> icons = new HashMap<>();

    public static AppInfoHelper getInstance() {
        return INSTANCE;
    }

    public synchronized Drawable getIcon(PackageManager pm, ResolveInfo info) {
        // The key joins package and activity with a slash, so two activities of one package get
        // separate entries.
        String key = info.activityInfo.packageName + "/" + info.activityInfo.name;
        Drawable icon = icons.get(key);
        if (icon == null) {
            icon = info.loadIcon(pm);
            icons.put(key, icon);
        }
        return icon;
    }

    public synchronized void release() {
        icons.clear();
    }
}
