/*
 * Launches the app: until the terms flag is set it opens TAPActivity and finishes, otherwise it
 * shows a vertical list of buttons, each starting one activity.
 */
package fast.clean.boost.speed.free.m.m;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import boost.master.clean.vpn.battery.R;

import com.leritas.common.base.BaseActivity;

import fast.clean.boost.speed.free.m.p.PBActivity2;
import fast.clean.boost.speed.free.m.p.a.BSActivity;
import fast.clean.boost.speed.free.m.s.SBActivity;
import fast.clean.boost.speed.free.m.t.TAPActivity;
import fast.clean.boost.speed.free.m.w.WLActivity;

import app.shortcut.Prefs;

/**
 * The launcher. Until the terms are agreed it hands over to the welcome page; after that it shows
 * the home, a button for each job.
 */
public class MainActivity extends BaseActivity {
    private LinearLayout home;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads is_agreed_terms with a default of false, so a fresh install always sees
        // TAPActivity first.
        if (!Prefs.getBoolean("is_agreed_terms", false)) {
            startActivity(new Intent(this, TAPActivity.class));
            // Finishing removes this activity, so Back from TAPActivity does not return to an
            // empty home; return stops the rest of onCreate.
            finish();
            return;
        }
        home = new LinearLayout(this);
        home.setOrientation(LinearLayout.VERTICAL);
        setContentView(home);
        addButton(R.string.home_boost, PBActivity2.class);
        addButton(R.string.home_battery, BSActivity.class);
        addButton(R.string.home_schedule, SBActivity.class);
        addButton(R.string.home_whitelist, WLActivity.class);
    }

    /**
     * Adds a button with that label that opens the target activity; home must already be built, so
     * it is only called after setContentView.
     */
    private void addButton(int label, final Class<?> target) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, target));
            }
        });
        home.addView(button);
    }
}
