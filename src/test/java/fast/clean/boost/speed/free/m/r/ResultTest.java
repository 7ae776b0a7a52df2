/*
 * Robolectric tests for the result page RActivity and for the two job activities that open it.
 * setUp registers two launcher apps, so the boost has com.example.a and com.example.b to act on.
 * prefs is the default SharedPreferences, where the page keeps its counters and timestamps. The
 * helpers open the page either from a whole intent or from its type, size and temperature extras.
 * resultOf runs a job and returns the intent it started. settle advances the paused main looper in
 * 100 ms steps.
 */
package fast.clean.boost.speed.free.m.r;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.ActionMenuView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import boost.master.clean.vpn.battery.R;

import fast.clean.boost.speed.free.m.p.PBActivity2;
import fast.clean.boost.speed.free.m.p.a.BSActivity;
import fast.clean.boost.speed.free.m.w.WLActivity;
import fast.clean.boost.speed.free.m.w.WhitelistTest;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.shortcut.ConfigStore;
import app.shortcut.CoolDownMonitor;
import app.shortcut.TotalCleanInfo;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {
    private Context app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // These two apps are the only ones the boost and battery tests can stop.
        WhitelistTest.install(app, "com.example.a", "Alpha");
        WhitelistTest.install(app, "com.example.b", "Bravo");
    }

    private RActivity open(Intent intent) {
        return Robolectric.buildActivity(RActivity.class, intent).setup().get();
    }

    /**
     * A null size or temperature is still put as an extra, but with a null value, so
     * getStringExtra on the page returns null, as if the extra were absent.
     */
    private RActivity open(int type, String size, String temp) {
        return open(new Intent(app, RActivity.class).putExtra("resultType", type)
                .putExtra("resultSize", size).putExtra("resultCurrentTemp", temp));
    }

    /** Lets the page's background work, slide-ins and countdown run for about the given time. */
    private static void settle(int millis) throws InterruptedException {
        // The loop runs millis/100 steps. Each step sleeps 30 ms of real time so background
        // threads can progress, then advances the looper clock by 100 ms. settle(1000) is
        // therefore 10 steps, and any value under 100 does nothing.
        for (int i = 0; i < millis / 100; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Runs a job activity and returns the result page it opens. */
    private Intent resultOf(Class<? extends Activity> job) {
        // Job activities do their work and finish inside onCreate, so building them with no intent
        // and checking isFinishing is enough to run them.
        Activity started = Robolectric.buildActivity(job).setup().get();
        assertTrue(started.isFinishing());
        Intent result = shadowOf(started).getNextStartedActivity();
        assertEquals(RActivity.class.getName(), result.getComponent().getClassName());
        return result;
    }

    @Test
    public void phoneBoostStopsTheAppsNotWhitelistedAndRecordsTheRun() {
        // Whitelisting com.example.a by its component name leaves com.example.b as the only
        // package the boost stops, which the ActivityManager shadow then reports.
        app.getSharedPreferences("white_list", Context.MODE_PRIVATE).edit().putStringSet(
                "selected_app_componentName_set", Collections.singleton("com.example.a/com.example.a.Main")).apply();
        Intent result = resultOf(PBActivity2.class);
        assertEquals(3, result.getIntExtra("resultType", 0));
        // Nothing was freed, so PBActivity2 leaves out resultSize, and the page shows its plain
        // header string rather than a size.
        assertNull(result.getStringExtra("resultSize"));
        assertEquals("com.example.b", shadowOf(app.getSystemService(ActivityManager.class)).getBackgroundPackage());
        assertEquals(1, new TotalCleanInfo(app).getCount());
        assertEquals(app.getString(R.string.e0), text(open(result), R.id.j_));
    }

    @Test
    public void batteryOptimisationShowsTheAppsStopped() throws Exception {
        // BSActivity passes stoppedCount as text. With no whitelist both installed apps count,
        // which gives "2 apps stopped".
        Intent result = resultOf(BSActivity.class);
        assertEquals(10, result.getIntExtra("resultType", 0));
        RActivity page = open(result);
        // The swap of R.id.mn for R.id.mx happens only after the page's delayed work runs, hence
        // the settle before checking.
        settle(1000);
        assertEquals(View.GONE, page.findViewById(R.id.mn).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.mx).getVisibility());
        assertTrue(text(page, R.id.mx).startsWith("2 apps stopped"));
    }

    @Test
    public void menuAddsTheJobShortcutAndOpensTheWhitelist() {
        // Type 3 is the phone boost page. Its first menu item pins a shortcut to PBActivity2
        // carrying from_shortcut and shows a toast; the second starts WLActivity.
        RActivity page = open(3, "120 MB", null);
        ActionMenuView menu = page.findViewById(R.id.nn);
        page.onOptionsItemSelected(menu.getMenu().findItem(R.id.a46));
        ShortcutInfo shortcut = app.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0);
        assertEquals(app.getString(R.string.ex), shortcut.getShortLabel().toString());
        assertEquals(PBActivity2.class.getName(), shortcut.getIntent().getComponent().getClassName());
        assertTrue(shortcut.getIntent().getBooleanExtra("from_shortcut", false));
        assertEquals(app.getString(R.string.f0), ShadowToast.getTextOfLatestToast());

        page.onOptionsItemSelected(menu.getMenu().findItem(R.id.a49));
        assertEquals(WLActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachResultTypeShowsItsOwnHeader() {
        // Type 2 with a size gives the string, two spaces and the size as the header, and stamps
        // junk_time. This type also hides the R.id.nn menu.
        RActivity junkA = open(2, "12 MB", null);
        assertEquals(app.getString(R.string.kp) + "  12 MB", text(junkA, R.id.j_));
        assertTrue(prefs.getLong("junk_time", 0) > 0);
        assertEquals(View.GONE, junkA.findViewById(R.id.nn).getVisibility());
        // commit() clears the preferences synchronously, so the next open starts with no
        // junk_time.
        prefs.edit().clear().commit();

        assertEquals(app.getString(R.string.eg), text(open(2, null, null), R.id.j_));
        assertFalse(prefs.contains("junk_time"));

        // Size "5" and current temperature "45" store 40, that is 45 − 5, as cpu_cool_temp. They
        // show "-9°F", which matches a 5 °C drop × 9/5 = 9 °F.
        RActivity cpu = open(4, "5", "45");
        assertEquals("-9°F", text(cpu, R.id.ms));
        assertEquals(40, prefs.getInt("cpu_cool_temp", 0));
        assertEquals(View.VISIBLE, cpu.findViewById(R.id.mu).getVisibility());
    }

    @Test
    public void everyNthPageLoadsTheInterstitial() {
        // Here count is 3: pages 1 and 2 show no dialog and bump the counter to 1 and 2, and page
        // 3 loads the interstitial and resets the counter to 0.
        int count = ConfigStore.getConfig().getInterval().getShowHLGIntervalCount();
        for (int visit = 1; visit < count; visit++) {
            open(3, null, null);
            assertNull(ShadowDialog.getLatestDialog());
            assertEquals(visit, prefs.getInt("show_booster_result_activity_count", 0));
        }
        open(3, null, null);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(0, prefs.getInt("show_booster_result_activity_count", -1));
    }

    @Test
    public void functionCardsPutFunctionsNotRunLatelyFirst() throws Exception {
        // Stamping phone_boost_time as just now makes index 2 of the functions array the stale one
        // on the first card. Indexes 1 and 3 then fill the other two cards, in either order.
        prefs.edit().putLong("phone_boost_time", System.currentTimeMillis()).commit();
        RActivity junk = open(2, "12 MB", null);
        settle(1000);
        String[] names = app.getResources().getStringArray(R.array.functions);
        assertEquals(app.getString(R.string.card_stale, names[2]), text(junk, R.id.ne));
        String others = text(junk, R.id.nf) + "|" + text(junk, R.id.ng);
        assertTrue(others, others.equals(names[1] + "|" + names[3]) || others.equals(names[3] + "|" + names[1]));

        // Clicking R.id.nb hides the R.id.n_ block.
        assertEquals(View.VISIBLE, junk.findViewById(R.id.n_).getVisibility());
        junk.findViewById(R.id.nb).performClick();
        assertEquals(View.GONE, junk.findViewById(R.id.n_).getVisibility());
    }

    @Test
    public void cpuCountdownEndsInAFreshReading() throws Exception {
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 300 is 30 °C, which the fresh
        // reading after the countdown stores as cpu_cool_temp 30.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 300));
        // Two seconds left means settle(2500) outlasts the countdown. Its end resets the monitor
        // to 60 seconds.
        CoolDownMonitor.getInstance().setRemainingSeconds(2);
        RActivity cpu = open(5, null, null);
        int left = CoolDownMonitor.getInstance().getRemainingSeconds();
        assertTrue(left > 0);
        assertEquals(Html.fromHtml(app.getString(R.string.el, left)).toString(), text(cpu, R.id.mu));
        settle(2500);
        assertEquals(Html.fromHtml(app.getString(R.string.em)).toString(), text(cpu, R.id.mu));
        assertEquals(30, prefs.getInt("cpu_cool_temp", 0));
        assertEquals(60, CoolDownMonitor.getInstance().getRemainingSeconds());
    }
}
