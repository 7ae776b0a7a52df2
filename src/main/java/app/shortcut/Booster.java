/*
 * Runs one boost and returns what it did: it builds the set of packages to keep from this app and
 * the saved whitelist, stops the background processes of each other package that has a launcher
 * activity, and reports the change in available memory. Each run also adds its freed bytes to
 * TotalCleanInfo's records.
 */
package app.shortcut;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * The boost: stops the background processes of launchable apps that are neither this app nor in
 * the whitelist, measures the memory that freed and adds it to the clean records.
 */
public class Booster {
    public long freedBytes;
    public int stoppedCount;

    public static Booster run(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Set<String> kept = new HashSet<>();
        kept.add(context.getPackageName());
        // Whitelist entries are flattened ComponentNames; only their package is kept, and entries
        // that do not parse are skipped.
        for (String name : context.getSharedPreferences("white_list", Context.MODE_PRIVATE)
                .getStringSet("selected_app_componentName_set", new HashSet<String>())) {
            ComponentName component = ComponentName.unflattenFromString(name);
            if (component != null) {
                kept.add(component.getPackageName());
            }
        }
        ActivityManager.MemoryInfo before = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(before);
        Set<String> stopped = new HashSet<>();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(launcher, 0)) {
            String packageName = info.activityInfo.packageName;
            // stopped.add returns false for a package already handled, so a package with several
            // launcher activities is stopped and counted once.
            if (!kept.contains(packageName) && stopped.add(packageName)) {
                activityManager.killBackgroundProcesses(packageName);
            }
        }
        ActivityManager.MemoryInfo after = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(after);
        Booster boost = new Booster();
        // Available memory can fall between the two reads, so the difference is clamped at 0: 900
        // MB before and 850 MB after records 0 freed.
        boost.freedBytes = Math.max(0, after.availMem - before.availMem);
        boost.stoppedCount = stopped.size();
        TotalCleanInfo.add(boost.freedBytes);
        return boost;
    }
}
