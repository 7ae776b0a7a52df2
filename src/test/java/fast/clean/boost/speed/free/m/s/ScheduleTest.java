/*
 * Tests the scheduled boost screen SBActivity, which has a settings tab and a report tab. show()
 * binds the apply tip and the settings fragment's views by position: child 0 is the on/off Switch
 * and child 1 the interval RadioGroup. Changing either control reveals the tip. Clicking the tip
 * applies the settings to AlarmManager and hides the tip, and the alarm shadow records the result.
 * The report fragment shows how many boosts the alarm's broadcast has run.
 */
package fast.clean.boost.speed.free.m.s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import boost.master.clean.vpn.battery.R;

import com.leritas.app.modules.scheduled.BoostReportFragment;
import com.leritas.app.modules.scheduled.BoostSettingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {
    private SBActivity screen;
    private View tip;
    private Switch enabled;
    private RadioGroup intervals;
    /**
     * Taken once per test from the application's AlarmManager, so it also sees alarms set by a
     * recreated screen.
     */
    private ShadowAlarmManager alarms;

    @Before
    public void openScreen() {
        Context app = RuntimeEnvironment.getApplication();
        alarms = shadowOf(app.getSystemService(AlarmManager.class));
        show(Robolectric.buildActivity(SBActivity.class).setup().get());
    }

    private void show(SBActivity activity) {
        screen = activity;
        tip = screen.findViewById(R.id.jq);
        // Views are found by child index, so a reordered settings layout breaks these lookups.
        ViewGroup settings = (ViewGroup) fragment(BoostSettingFragment.class).getView();
        enabled = (Switch) settings.getChildAt(0);
        intervals = (RadioGroup) settings.getChildAt(1);
    }

    /**
     * Searches only the fragments currently added to the manager, and throws AssertionError naming
     * the class when none matches.
     */
    private Fragment fragment(Class<? extends Fragment> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError(type);
    }

    @Test
    public void changingAndApplyingSetsTheAlarmWhichBoosts() {
        TabLayout tabs = screen.findViewById(R.id.jr);
        assertEquals(screen.getString(R.string.e1), tabs.getTabAt(0).getText().toString());
        assertEquals(screen.getString(R.string.dz), tabs.getTabAt(1).getText().toString());
        assertEquals(View.GONE, tip.getVisibility());

        enabled.setChecked(true);
        // The third interval option is the one that gives a repeat of AlarmManager.INTERVAL_DAY.
        intervals.check(intervals.getChildAt(2).getId());
        assertEquals(View.VISIBLE, tip.getVisibility());
        tip.performClick();
        assertEquals(View.GONE, tip.getVisibility());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        // Sends the alarm's saved broadcast directly, standing for the alarm going off, then idles
        // the looper so the receiver's boost runs.
        RuntimeEnvironment.getApplication().sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        ShadowLooper.idleMainLooper();
        ((ViewPager) screen.findViewById(R.id.js)).setCurrentItem(1);
        String report = ((TextView) fragment(BoostReportFragment.class).getView()).getText().toString();
        // The report starts with the run count, here 1, and ends with the on-state string.
        assertTrue(report, report.startsWith("Boosts run: 1"));
        assertTrue(report, report.endsWith(screen.getString(R.string.schedule_state_on)));
    }

    @Test
    public void switchingOffCancelsTheAlarm() {
        enabled.setChecked(true);
        tip.performClick();
        assertEquals(1, alarms.getScheduledAlarms().size());
        // Turning the switch off and applying again cancels the alarm, leaving none scheduled.
        enabled.setChecked(false);
        tip.performClick();
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void applyingAfterRecreationUsesTheShownSettings() {
        // recreate() gives a new activity instance with new fragment views, so show() rebinds to
        // them before the settings are changed.
        show(Robolectric.buildActivity(SBActivity.class).setup().recreate().get());
        enabled.setChecked(true);
        tip.performClick();
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void undoingAChangeHidesTheTip() {
        intervals.check(intervals.getChildAt(1).getId());
        assertEquals(View.VISIBLE, tip.getVisibility());
        // Going back to option 0, the starting selection, hides the tip, since nothing differs
        // from the applied settings.
        intervals.check(intervals.getChildAt(0).getId());
        assertEquals(View.GONE, tip.getVisibility());
    }
}
