/*
 * Runs one boost each time the alarm's broadcast arrives, which also adds to the clean records.
 */
package com.leritas.app.modules.scheduled;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.shortcut.Booster;

/** The scheduled boost's alarm: runs the boost. */
public class BoostAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Booster.run(context);
    }
}
