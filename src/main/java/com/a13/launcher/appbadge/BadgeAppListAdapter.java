/*
 * Lists apps as check boxes backed by the private preferences file "badge_apps", keyed by package
 * name and unchecked when unset. getView binds a recycled or new CheckBox and writes each toggle
 * straight to the preferences. onDialogClick sets every listed package to true in one edit and
 * redraws the list.
 */
package com.a13.launcher.appbadge;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.welrovan.android13.R;

import java.util.List;

import app.badge.BadgeDialogClickListener;

/** The apps whose icons show a badge, one check box each (preferences "badge_apps", by package). */
public class BadgeAppListAdapter extends BaseAdapter {
    public final Context context;
    public final List<ResolveInfo> apps;
    public final SharedPreferences prefs;

    public BadgeAppListAdapter(Context context, List<ResolveInfo> apps) {
        this.context = context;
        this.apps = apps;
        prefs = context.getSharedPreferences("badge_apps", Context.MODE_PRIVATE);
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order rather than the apps themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckBox box = convertView != null ? (CheckBox) convertView : new CheckBox(context);
        String pkg = apps.get(position).activityInfo.packageName;
        // Cleared before setChecked, or restoring a recycled box's state would fire the previous
        // row's listener and write that state under the old package.
        box.setOnCheckedChangeListener(null);
        box.setText(apps.get(position).loadLabel(context.getPackageManager()));
        box.setChecked(prefs.getBoolean(pkg, false));
        // pkg is captured per bind. Two activities of one package share the key, so toggling one
        // also changes the other after a redraw.
        box.setOnCheckedChangeListener((b, checked) -> prefs.edit().putBoolean(pkg, checked).apply());
        return box;
    }

    /** Asks whether every app should show its badge; the answer goes to onDialogClick. */
    public void showEnableAllDialog() {
        new AlertDialog.Builder(context).setMessage(R.string.badge_enable_all)
                .setPositiveButton(android.R.string.ok, new BadgeDialogClickListener(this))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    public static void onDialogClick(BadgeAppListAdapter adapter) {
        SharedPreferences.Editor editor = adapter.prefs.edit();
        for (ResolveInfo info : adapter.apps) {
            editor.putBoolean(info.activityInfo.packageName, true);
        }
        // One apply for all packages; apply writes to disk asynchronously.
        editor.apply();
        // Makes getView run again, so the boxes read the new true values.
        adapter.notifyDataSetChanged();
    }
}
