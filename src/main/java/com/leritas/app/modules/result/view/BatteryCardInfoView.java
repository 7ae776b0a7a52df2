/*
 * Shows a BatteryInfo as one line of text built from the card_battery string.
 */
package com.leritas.app.modules.result.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import boost.master.clean.vpn.battery.R;

import app.shortcut.BatteryInfo;
import app.shortcut.TemperatureUnit;

/** The battery's level, temperature, voltage and whether it charges. */
public class BatteryCardInfoView extends TextView {
    public BatteryCardInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BatteryInfo info) {
        // The arguments in order are the level percent, the temperature already converted and
        // suffixed with its unit, the voltage as the broadcast gives it, and the plugged or
        // unplugged label.
        setText(getContext().getString(R.string.card_battery, info.level, TemperatureUnit.format(info.temperature),
                info.voltage, getContext().getString(info.plugged ? R.string.plugged : R.string.unplugged)));
    }
}
