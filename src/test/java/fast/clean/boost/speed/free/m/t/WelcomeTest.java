/*
 * Tests the first-start flow. MainActivity hands off to the welcome screen TAPActivity until the
 * terms are agreed. On that screen, the consent checkbox and R.id.kf write consent_agreed, and a
 * clickable span in the terms text opens PWActivity with the policy url and title. Agreeing
 * records is_agreed_terms, pins a shortcut and opens MainActivity, which then stays. Each test
 * starts with empty preferences, so each sees a first start.
 */
package fast.clean.boost.speed.free.m.t;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutManager;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import boost.master.clean.vpn.battery.R;

import fast.clean.boost.speed.free.m.m.MainActivity;
import fast.clean.boost.speed.free.m.s.PWActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void firstStartShowsWelcomeAndNeverTheHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no agreement stored, MainActivity finishes and starts only the welcome screen.
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TAPActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void consentFollowsTheBoxAndThePrivacyLinkOpensThePolicy() {
        TAPActivity welcome = Robolectric.buildActivity(TAPActivity.class).setup().get();
        CheckBox box = welcome.findViewById(R.id.kg);
        box.performClick();
        assertTrue(prefs().getBoolean("consent_agreed", false));
        // R.id.kf unticks the box and stores false. Reading with a default of true shows that
        // false was actually written.
        welcome.findViewById(R.id.kf).performClick();
        assertFalse(box.isChecked());
        assertFalse(prefs().getBoolean("consent_agreed", true));

        Spanned terms = (Spanned) ((TextView) welcome.findViewById(R.id.kk)).getText();
        // The first ClickableSpan in the terms text is invoked directly rather than through a
        // touch. The view passed to it is just any view on the screen.
        terms.getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(box);
        Intent privacy = shadowOf(welcome).getNextStartedActivity();
        assertEquals(PWActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("https://privacy-policy.example/", privacy.getStringExtra("url"));
        assertEquals(welcome.getString(R.string.lk), privacy.getStringExtra("title"));
    }

    @Test
    public void agreeingOpensTheHomeAndPinsTheShortcutThenTheNextStartGoesHome() {
        TAPActivity welcome = Robolectric.buildActivity(TAPActivity.class).setup().get();
        welcome.findViewById(R.id.kj).performClick();
        assertTrue(prefs().getBoolean("is_agreed_terms", false));
        assertEquals(MainActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        ShortcutManager shortcuts = welcome.getSystemService(ShortcutManager.class);
        assertEquals(welcome.getString(R.string.og),
                shortcuts.getPinnedShortcuts().get(0).getShortLabel().toString());

        // The preferences from the agreement above are still in place, so this start finds
        // is_agreed_terms, keeps MainActivity open and starts nothing.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(main.isFinishing());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
