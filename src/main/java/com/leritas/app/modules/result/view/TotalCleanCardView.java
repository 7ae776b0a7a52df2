/*
 * Shows the clean records through the card_total string: the boost count, then the freed memory as
 * short file-size text.
 */
package com.leritas.app.modules.result.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import boost.master.clean.vpn.battery.R;

import app.shortcut.TotalCleanInfo;

/** The clean records so far. */
public class TotalCleanCardView extends TextView {
    public TotalCleanCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTotalClean(TotalCleanInfo info) {
        // The records were read when the TotalCleanInfo was built, not here.
        setText(getContext().getString(R.string.card_total, info.getCount(), info.getFreedText()));
    }
}
