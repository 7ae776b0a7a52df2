/*
 * Lets the user choose which launchable apps form a white list, shown as a grid. Each onResume
 * runs a background load that lists launcher activities, drops the app's own package and sorts the
 * rest by label. The load then marks entries whose component name is in the saved "white_list"
 * preferences and places those entries first. The progress bar stays visible until loading
 * finishes, and only then are the grid and buttons shown. Confirm overwrites the saved
 * component-name and app-name sets from the adapter and closes the screen. Cancel and the
 * toolbar's up arrow close it without saving.
 */
package fast.clean.boost.speed.free.m.w;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import boost.master.clean.vpn.battery.R;

import com.leritas.app.model.AppInfo;
import com.leritas.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.shortcut.WhiteListAdapter;
import app.shortcut.AppState;
import app.shortcut.BackgroundTask;
import app.shortcut.AppInfoHelper;

public class WLActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    private WhiteListAdapter adapter;
    private List<AppInfo> selectedApps = new ArrayList<>();
    private BackgroundTask loadTask;
    private GridView appGrid;
    private ProgressBar loadingBar;
    private Toolbar toolbar;
    private AppInfoHelper appInfoHelper;
    private ImageView confirmButton;
    private ImageView cancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b1);
        initToolbar();
        initViews();
        // The helper is set in onCreate, before onResume starts the first load that uses it
        // through getLaunchableApps.
        appInfoHelper = AppInfoHelper.getInstance();
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.f3);
        toolbar.setTitle(getString(R.string.iq));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViews() {
        appGrid = (GridView) findViewById(R.id.la);
        loadingBar = (ProgressBar) findViewById(R.id.ld);
        confirmButton = (ImageView) findViewById(R.id.lc);
        cancelButton = (ImageView) findViewById(R.id.lb);
        confirmButton.setOnClickListener(this);
        confirmButton.setOnTouchListener(this);
        cancelButton.setOnClickListener(this);
    }

    private void loadApps() {
        loadTask = new BackgroundTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                // The background step ignores its String arguments; execute passes an empty array.
                return loadAppsInBackground((String[]) objects);
            }

            @Override
            protected void onPostExecute(Object o) {
                // Runs with the list returned by doInBackground, which is always a List<AppInfo>.
                showApps((List<AppInfo>) o);
            }

            @Override
            protected void onPreExecute() {
                // Content and buttons are hidden while loading, so the confirm button cannot be
                // pressed before an adapter exists for this load.
                appGrid.setVisibility(View.GONE);
                confirmButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                loadingBar.setVisibility(View.VISIBLE);
            }

            protected List<AppInfo> loadAppsInBackground(String... params) {
                List<AppInfo> ret = getLaunchableApps();
                List<AppInfo> ownApps = new ArrayList<>();
                // Own-package entries are collected first and removed afterwards, because removing
                // from ret inside the for-each loop would break its iteration.
                for (AppInfo a : ret) {
                    if (a.componentName.getPackageName().equals(AppState.getContext().getPackageName())) {
                        ownApps.add(a);
                    }
                }
                ret.removeAll(ownApps);
                sortApps(ret);
                return ret;
            }

            protected void showApps(List<AppInfo> ret) {
                // Cleared because every onResume reloads the list and would otherwise append
                // duplicates.
                selectedApps.clear();
                SharedPreferences selectedPrefs = getSharedPreferences("white_list", Context.MODE_PRIVATE);
                Set<String> savedNames = selectedPrefs.getStringSet("selected_app_componentName_set", new HashSet<String>());
                HashSet<String> selectedSet = new HashSet<>();
                // Copied into a new set because the set returned by getStringSet must not be
                // modified.
                selectedSet.addAll(savedNames);
                if (selectedSet.size() == 0) {
                    // With no saved selection, the adapter gets the full sorted list and an empty
                    // selection set.
                    adapter = new WhiteListAdapter(WLActivity.this, ret, new HashSet<String>());
                } else {
                    for (AppInfo a : ret) {
                        if (selectedSet.contains(a.componentName.flattenToString())) {
                            a.selected = true;
                            selectedApps.add(a);
                            // Re-sorting after each add keeps selectedApps ordered by label.
                            sortApps(selectedApps);
                        } else {
                            a.selected = false;
                            selectedSet.remove(a.componentName.flattenToString());
                        }
                    }
                    // Selected apps are listed first, followed by the rest
                    if (selectedApps != null && selectedApps.size() > 0) {
                        // Selected entries are taken out of ret and the remainder is appended,
                        // giving selected apps by label, then the others by label. For example,
                        // apps A, B, C with B saved gives B, A, C.
                        ret.removeAll(selectedApps);
                        selectedApps.addAll(ret);
                        adapter = new WhiteListAdapter(WLActivity.this, selectedApps, selectedSet);
                    } else {
                        // The matching branch: saved names exist but none matched a listed app.
                        adapter = new WhiteListAdapter(WLActivity.this, ret, selectedSet);
                    }
                }
                appGrid.setAdapter(adapter);
                loadingBar.setVisibility(View.GONE);
                appGrid.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);

            }
        }.execute(new String[0]);
    }

    /**
     * Each launcher activity becomes its own AppInfo, so a package with several launcher
     * activities appears several times.
     */
    private List<AppInfo> getLaunchableApps() {
        PackageManager packageManager = AppState.getContext().getPackageManager();
        Intent queryIntent = new Intent(Intent.ACTION_MAIN, null);
        queryIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> listActivities = AppState.getContext().getPackageManager().queryIntentActivities(queryIntent, 0);
        List<AppInfo> appList = new ArrayList<>();
        for (int i = 0; i < listActivities.size(); i++) {
            ResolveInfo info = listActivities.get(i);
            AppInfo appInfo = new AppInfo(packageManager, info, appInfoHelper, null);
            appList.add(appInfo);
        }
        return appList;
    }

    private void sortApps(List<AppInfo> ret) {
        Collections.sort(ret, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareApps((AppInfo) o1, (AppInfo) o2);
            }

            public int compareApps(AppInfo a1, AppInfo a2) {
                // Ordering depends only on the label's compareTo, so entries with equal labels
                // keep their relative order under Collections.sort.
                return a1.label.compareTo(a2.label);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume re-reads the saved selection, so changes made elsewhere appear
        // when the screen returns.
        loadApps();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            // Cancels a load still running when the screen is destroyed, before the helper it uses
            // is released.
            loadTask.cancel();
        }
        appInfoHelper.release();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lc:
                Set<String> componentNames = adapter.getSelectedComponentNames();
                Set<String> names = adapter.getSelectedAppNames();
                SharedPreferences selectedPrefs = getSharedPreferences("white_list", Context.MODE_PRIVATE);
                // Each remove and put is a separate apply, committed in call order, so the new set
                // replaces the old.
                selectedPrefs.edit().remove("selected_app_componentName_set").apply();
                selectedPrefs.edit().putStringSet("selected_app_componentName_set", componentNames).apply();
                selectedPrefs.edit().remove("selected_app_name_set").apply();
                selectedPrefs.edit().putStringSet("selected_app_name_set", names).apply();
                this.finish();
                break;
            case R.id.lb:
                finish();
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.lc:
                // Shrinks the confirm icon while pressed and restores it on release, as touch
                // feedback.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    confirmButton.setScaleX(0.8f);
                    confirmButton.setScaleY(0.8f);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    confirmButton.setScaleX(1f);
                    confirmButton.setScaleY(1f);
                }
                break;
        }
        // Returning false leaves the event unconsumed, so onClick still fires for the confirm
        // button.
        return false;
    }

}
