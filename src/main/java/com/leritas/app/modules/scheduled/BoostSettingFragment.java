/*
 * Edits the scheduled boost: a switch for on or off and a radio group over the three intervals,
 * both preset from what is saved. Every change posts a DoneEvent telling whether the screen now
 * differs from the saved settings; applySettings writes the screen's choice, sets or cancels the
 * repeating alarm that starts BoostAlarmReceiver, and posts a DoneEvent of false, since the two
 * now match.
 */
package com.leritas.app.modules.scheduled;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import boost.master.clean.vpn.battery.R;

import org.greenrobot.eventbus.EventBus;

import app.shortcut.DoneEvent;
import app.shortcut.Prefs;

/**
 * The scheduled boost's settings: on or off, and how often. Each change posts whether the settings
 * differ from what is saved; applySettings saves them and sets or cancels the repeating alarm.
 */
public class BoostSettingFragment extends Fragment {
    /**
     * The radio buttons follow this order, and the saved interval is one of these values.
     */
    private static final long[] INTERVALS = {AlarmManager.INTERVAL_HOUR, AlarmManager.INTERVAL_HALF_DAY, AlarmManager.INTERVAL_DAY};
    private Switch enabledSwitch;
    private RadioGroup intervalGroup;

    public static BoostSettingFragment newInstance() {
        return new BoostSettingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        enabledSwitch = new Switch(context);
        enabledSwitch.setText(R.string.schedule_on);
        enabledSwitch.setChecked(Prefs.getBoolean("schedule_on", false));
        root.addView(enabledSwitch);
        intervalGroup = new RadioGroup(context);
        String[] labels = getResources().getStringArray(R.array.schedule_intervals);
        for (int i = 0; i < INTERVALS.length; i++) {
            RadioButton button = new RadioButton(context);
            // Button ids are index plus 1, keeping them off 0; chosenInterval subtracts 1 to get
            // the index back.
            button.setId(i + 1);
            button.setText(labels[i]);
            intervalGroup.addView(button);
        }
        // The saved button is checked before the listeners are set, so this preset posts no
        // DoneEvent.
        intervalGroup.check(savedIntervalIndex() + 1);
        root.addView(intervalGroup);
        enabledSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EventBus.getDefault().post(new DoneEvent(isChanged()));
            }
        });
        intervalGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                EventBus.getDefault().post(new DoneEvent(isChanged()));
            }
        });
        return root;
    }

    private int savedIntervalIndex() {
        // A missing or unknown saved value maps to index 0, the hourly interval.
        long saved = Prefs.getLong("schedule_interval", INTERVALS[0]);
        for (int i = 0; i < INTERVALS.length; i++) {
            if (INTERVALS[i] == saved) {
                return i;
            }
        }
        return 0;
    }

    private long chosenInterval() {
        // Relies on one button being checked, which the preset in onCreateView ensures.
        return INTERVALS[intervalGroup.getCheckedRadioButtonId() - 1];
    }

    private boolean isChanged() {
        // Example: saved on and hourly; the user picks the daily button, so the second test is
        // true and the event carries true; picking hourly again makes it false.
        return enabledSwitch.isChecked() != Prefs.getBoolean("schedule_on", false)
                || chosenInterval() != INTERVALS[savedIntervalIndex()];
    }

    public void applySettings() {
        Context context = getContext();
        boolean on = enabledSwitch.isChecked();
        long interval = chosenInterval();
        Prefs.putBoolean("schedule_on", on);
        Prefs.putLong("schedule_interval", interval);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The same request code and intent give the same PendingIntent each time, so cancel
        // removes the alarm an earlier call set and FLAG_UPDATE_CURRENT replaces it.
        PendingIntent boost = PendingIntent.getBroadcast(context, 0, new Intent(context, BoostAlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (on) {
            // The first boost comes one interval from now on the elapsed clock, which keeps
            // counting during sleep and wakes the device; inexact lets the system shift each run.
            alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + interval, interval, boost);
        } else {
            alarmManager.cancel(boost);
        }
        EventBus.getDefault().post(new DoneEvent(false));
    }
}
