/*
 * Feeds a grid with one cell per app and keeps two records of the choice in step: each AppInfo's
 * selected flag and a set of flattened ComponentNames shared with the caller. A tap on a cell
 * flips the flag, adds or removes the app's name in the set and updates the check; the getters
 * then read the set or the flags.
 */
package app.shortcut;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.leritas.app.model.AppInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The whitelist grid: a cell per app with its icon, label and a check; a tap toggles the check.
 * The selection is kept as flattened ComponentNames.
 */
public class WhiteListAdapter extends BaseAdapter {
    private final Context context;
    private final List<AppInfo> apps;
    /**
     * This is the caller's own set, changed in place, so the caller sees each toggle; the two
     * records agree only if it starts with the names of the apps whose flag is set.
     */
    private final HashSet<String> selected;

    public WhiteListAdapter(Context context, List<AppInfo> apps, HashSet<String> selected) {
        this.context = context;
        this.apps = apps;
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public AppInfo getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AppInfo app = apps.get(position);
        // Each call builds a new cell and ignores convertView, so the check always shows the app's
        // current flag.
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(app.icon);
        TextView label = new TextView(context);
        label.setText(app.label);
        final CheckBox check = new CheckBox(context);
        // An unclickable check lets a tap anywhere on the cell, the box included, reach the cell's
        // listener.
        check.setClickable(false);
        check.setChecked(app.selected);
        cell.addView(icon, ScreenUtils.dpToPx(context, 48), ScreenUtils.dpToPx(context, 48));
        cell.addView(label);
        cell.addView(check);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app.selected = !app.selected;
                String name = app.componentName.flattenToString();
                if (app.selected) {
                    selected.add(name);
                } else {
                    selected.remove(name);
                }
                check.setChecked(app.selected);
            }
        });
        return cell;
    }

    public Set<String> getSelectedComponentNames() {
        // Returns a copy, so later toggles do not change the returned set.
        return new HashSet<>(selected);
    }

    public Set<String> getSelectedAppNames() {
        // Built from the flags, not the set; apps that share a label appear once.
        Set<String> names = new HashSet<>();
        for (AppInfo app : apps) {
            if (app.selected) {
                names.add(app.label);
            }
        }
        return names;
    }
}
