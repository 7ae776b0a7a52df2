/*
 * Holds one launcher activity's component, label, icon and the selection flag that
 * WhiteListAdapter toggles, filled from a ResolveInfo.
 */
package com.leritas.app.model;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import app.shortcut.AppInfoHelper;

/**
 * One launcher activity of an installed app.
 */
public class AppInfo {
    public ComponentName componentName;
    public String label;
    public Drawable icon;
    public boolean selected;

    public AppInfo(PackageManager pm, ResolveInfo info, AppInfoHelper helper, Drawable icon) {
        componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        label = String.valueOf(info.loadLabel(pm));
        // A supplied icon wins; otherwise the shared cache loads or reuses one.
        this.icon = icon != null ? icon : helper.getIcon(pm, info);
    }
}
