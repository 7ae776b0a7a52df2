/*
 * Shows every function's name except one, joined by commas inside the card_more string.
 */
package com.leritas.app.modules.result.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import boost.master.clean.vpn.battery.R;

import java.util.ArrayList;
import java.util.List;

import app.shortcut.FunctionType;

/** Lists the functions other than the one the page is about. */
public class MoreFunctionCardView extends TextView {
    public MoreFunctionCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExcludeType(FunctionType exclude) {
        String[] names = getResources().getStringArray(R.array.functions);
        List<String> others = new ArrayList<>();
        for (FunctionType type : FunctionType.values()) {
            // Passing null excludes nothing, since no type equals null.
            if (type != exclude) {
                // Names come by ordinal: with CPU excluded, the list skips the third name and
                // keeps the other seven in enum order.
                others.add(names[type.ordinal()]);
            }
        }
        setText(getContext().getString(R.string.card_more, TextUtils.join(", ", others)));
    }
}
