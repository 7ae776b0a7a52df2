/*
 * Shows a FunctionCardItem: the function's name, wrapped in the card_stale text on a red
 * background when the item is RED, otherwise plain on blue.
 */
package com.leritas.app.modules.result.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import boost.master.clean.vpn.battery.R;

import app.shortcut.FunctionCardItem;

/** A card offering a function: its name, red when it has not run lately. */
public class FunctionCardView extends TextView {
    public enum CardColor {
        RED, BLUE
    }

    public FunctionCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItem(FunctionCardItem item) {
        // Names are looked up by enum ordinal, so R.array.functions must list them in
        // FunctionType's order: PHONE_BOOST, ordinal 1, takes the second name.
        String name = getResources().getStringArray(R.array.functions)[item.getType().ordinal()];
        if (item.getColor() == CardColor.RED) {
            setText(getContext().getString(R.string.card_stale, name));
            setBackgroundResource(R.color.card_red);
        } else {
            setText(name);
            setBackgroundResource(R.color.card_blue);
        }
    }
}
