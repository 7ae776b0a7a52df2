/*
 * Tests the whitelist picker WLActivity, and provides install(), which ResultTest also uses to
 * register launcher apps with the package manager shadow. Four apps are installed, one of them
 * this app itself, which the picker does not list. The grid loads in the background, so loadedGrid
 * polls until it is visible. labels renders the adapter as labels, with "+" on ticked ones, so
 * that order and selection are checked in one string. Confirm saves the ticked apps to the
 * white_list preferences, while the other button closes without changing them.
 */
package fast.clean.boost.speed.free.m.w;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.GridView;

import boost.master.clean.vpn.battery.R;

import com.leritas.app.model.AppInfo;

import java.util.Collections;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WhitelistTest {
    private Context app;

    /** Installs an app with one launcher activity, PACKAGE/PACKAGE.Main. */
    public static void install(Context app, String pkg, String label) {
        // The component string stored by the picker is package/name, for example
        // "com.example.b/com.example.b.Main".
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        // nonLocalizedLabel is the label the picker shows and saves.
        info.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
    }

    @Before
    public void installApps() {
        app = RuntimeEnvironment.getApplication();
        // The apps are installed as c, a, b, but the grid lists them as Alpha Bravo Charlie.
        install(app, "com.example.c", "Charlie");
        install(app, "com.example.a", "Alpha");
        install(app, "com.example.b", "Bravo");
        install(app, app.getPackageName(), "This app");
    }

    private GridView loadedGrid(WLActivity picker) throws InterruptedException {
        GridView grid = picker.findViewById(R.id.la);
        // Polls up to 100 times, with a 20 ms sleep and a looper idle each time, which is about
        // two seconds, and stops as soon as the grid shows. By then R.id.ld must be gone.
        for (int i = 0; i < 100 && grid.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.GONE, picker.findViewById(R.id.ld).getVisibility());
        return grid;
    }

    private String labels(GridView grid) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            AppInfo info = (AppInfo) grid.getAdapter().getItem(i);
            // A ticked item gets "+ " and the others a space, and the trailing space is trimmed,
            // giving strings such as "Charlie+ Alpha Bravo".
            out.append(info.label).append(info.selected ? "+ " : " ");
        }
        return out.toString().trim();
    }

    @Test
    public void tickedAppsAreSavedOnConfirm() throws Exception {
        WLActivity picker = Robolectric.buildActivity(WLActivity.class).setup().get();
        GridView grid = loadedGrid(picker);
        assertEquals("Alpha Bravo Charlie", labels(grid));

        // getView with no recycled view builds a fresh item view. Clicking it ticks position 1,
        // which is Bravo.
        grid.getAdapter().getView(1, null, grid).performClick();
        picker.findViewById(R.id.lc).performClick();
        SharedPreferences saved = app.getSharedPreferences("white_list", Context.MODE_PRIVATE);
        assertEquals(Collections.singleton("com.example.b/com.example.b.Main"),
                saved.getStringSet("selected_app_componentName_set", null));
        // Confirm writes two sets: the component names and the labels.
        assertEquals(Collections.singleton("Bravo"), saved.getStringSet("selected_app_name_set", null));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void savedAppsComeFirstAndTicked() throws Exception {
        // The set is wrapped in a HashSet because Collections.singleton is immutable. A saved app
        // is listed first and already ticked.
        app.getSharedPreferences("white_list", Context.MODE_PRIVATE).edit().putStringSet(
                "selected_app_componentName_set",
                new HashSet<>(Collections.singleton("com.example.c/com.example.c.Main"))).apply();
        WLActivity picker = Robolectric.buildActivity(WLActivity.class).setup().get();
        GridView grid = loadedGrid(picker);
        assertEquals("Charlie+ Alpha Bravo", labels(grid));

        // Position 1 is now Alpha. R.id.lb closes the picker without saving that tick, so only
        // Charlie stays saved.
        grid.getAdapter().getView(1, null, grid).performClick();
        picker.findViewById(R.id.lb).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Collections.singleton("com.example.c/com.example.c.Main"), app.getSharedPreferences("white_list",
                Context.MODE_PRIVATE).getStringSet("selected_app_componentName_set", null));
    }
}
