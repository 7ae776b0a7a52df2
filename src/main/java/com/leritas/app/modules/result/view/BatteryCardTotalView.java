/*
 * Shows a BatteryTotal through the card_battery_total string: the number of apps stopped first,
 * then the battery level.
 */
package com.leritas.app.modules.result.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import boost.master.clean.vpn.battery.R;

import app.shortcut.BatteryTotal;

/** What the battery optimisation did. */
public class BatteryCardTotalView extends TextView {
    public BatteryCardTotalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BatteryTotal total) {
        // Both values were fixed when the BatteryTotal was built, so this shows that moment's
        // level.
        setText(getContext().getString(R.string.card_battery_total, total.appsStopped, total.level));
    }
}
