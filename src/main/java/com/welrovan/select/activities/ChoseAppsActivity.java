/*
 * Shows the launchable apps as a checkbox list, ticks the components passed in and lets no more
 * than count be ticked. The titles come from loadApps in the same order as apps, so list position
 * i is apps index i. onItemClick keeps selectedApps in step with the ListView's checked rows.
 */
package com.welrovan.select.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welrovan.android13.R;

import java.util.ArrayList;

import app.dispatch.ClickListener;
import app.dispatch.ViewClickDispatcher;
import appselect.AppItem;

/**
 * Ticks up to "count" apps (one per widget cell); OK returns them as "intent_key_apps" with
 * RESULT_OK, Cancel RESULT_CANCELED.
 */
public class ChoseAppsActivity extends Activity implements AdapterView.OnItemClickListener {
    public ArrayList<ComponentName> selectedApps;
    private ArrayList<AppItem> apps;
    private int count;

    /** unused: no caller passes it (always null). */
    public static void startForResult(Activity activity, ArrayList<ComponentName> preselected, Object unused,
            String title, int requestCode, int count) {
        activity.startActivityForResult(new Intent(activity, ChoseAppsActivity.class)
                .putParcelableArrayListExtra("intent_key_apps", preselected)
                .putExtra("title", title).putExtra("count", count), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_list_activity);
        // A caller that passes no list gives null here, so the selection starts empty. A missing
        // count leaves no practical limit.
        ArrayList<ComponentName> preselected = getIntent().getParcelableArrayListExtra("intent_key_apps");
        selectedApps = preselected != null ? preselected : new ArrayList<>();
        count = getIntent().getIntExtra("count", Integer.MAX_VALUE);
        ((TextView) findViewById(R.id.list_title)).setText(getIntent().getStringExtra("title"));
        apps = SelectAppsActivity.loadApps(this);
        ArrayList<CharSequence> titles = new ArrayList<>();
        for (AppItem item : apps) {
            titles.add(item.title);
        }
        ListView list = findViewById(R.id.list_view);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, titles));
        // Ticks by position, relying on titles and apps sharing one order. Preselected components
        // that are not installed stay in selectedApps and count toward the limit.
        for (int i = 0; i < apps.size(); i++) {
            list.setItemChecked(i, selectedApps.contains(apps.get(i).component));
        }
        list.setOnItemClickListener(this);
        findViewById(R.id.ok).setOnClickListener(new ClickListener(this, 10));
        findViewById(R.id.cancel).setOnClickListener(new ViewClickDispatcher(this, 7));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ComponentName component = apps.get(position).component;
        // The ListView has already toggled the row when this runs, so isItemChecked is the new
        // state. At the limit the new tick is undone: with count 2 and two apps ticked, a third
        // tap leaves its row unticked and selectedApps unchanged.
        if (!((ListView) parent).isItemChecked(position)) {
            selectedApps.remove(component);
        } else if (selectedApps.size() < count) {
            selectedApps.add(component);
        } else {
            ((ListView) parent).setItemChecked(position, false);
        }
    }
}
