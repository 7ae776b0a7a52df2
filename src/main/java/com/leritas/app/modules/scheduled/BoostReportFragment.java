/*
 * Shows the clean records and whether the scheduled boost is on, as one padded text view. The text
 * is rebuilt from the stored records each time the fragment resumes or becomes visible to the
 * user.
 */
package com.leritas.app.modules.scheduled;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import boost.master.clean.vpn.battery.R;

import app.shortcut.Prefs;
import app.shortcut.TotalCleanInfo;

/** The clean records, and whether the scheduled boost is on. */
public class BoostReportFragment extends Fragment {
    private TextView report;

    public static BoostReportFragment newInstance() {
        return new BoostReportFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        report = new TextView(inflater.getContext());
        report.setPadding(32, 32, 32, 32);
        return report;
    }

    @Override
    public void onResume() {
        super.onResume();
        showReport();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before onCreateView, when there is no view yet; onResume
        // covers that case.
        if (isVisibleToUser && report != null) {
            showReport();
        }
    }

    private void showReport() {
        TotalCleanInfo records = new TotalCleanInfo(getContext());
        // The last run shows as the locale's date, then its time, or as the never string when no
        // boost has been recorded, since a zero time would read as the epoch.
        String lastRun = records.hasRecords()
                ? DateFormat.getDateFormat(getContext()).format(records.getLastTime()) + " "
                + DateFormat.getTimeFormat(getContext()).format(records.getLastTime())
                : getString(R.string.never);
        report.setText(getString(R.string.report, records.getCount(), records.getFreedText(), lastRun,
                getString(Prefs.getBoolean("schedule_on", false) ? R.string.schedule_state_on : R.string.schedule_state_off)));
    }
}
