package com.welrovan.sidebar;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.dispatch.MessageHandler;
import device.DeviceUtil;

/** The apps the cleaner can close, each with its icon and label (filled by MessageHandler 2). */
public class CleanerActivity extends AppCompatActivity {
    public final ArrayList<CleanerAppInfo> apps = new ArrayList<>();
    public ListView listView;
    public ArrayAdapter<CleanerAppInfo> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
        adapter = new ArrayAdapter<CleanerAppInfo>(this, 0, apps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = convertView != null ? (TextView) convertView : new TextView(getContext());
                CleanerAppInfo info = getItem(position);
                int size = DeviceUtil.dpToPx(40f, getResources().getDisplayMetrics());
                if (info.icon != null) {
                    info.icon.setBounds(0, 0, size, size);
                }
                row.setCompoundDrawables(info.icon, null, null, null);
                row.setText(info.label);
                return row;
            }
        };
        listView.setAdapter(adapter);
        setContentView(listView);
        MessageHandler handler = new MessageHandler(this, Looper.getMainLooper());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo resolveInfo : getPackageManager().queryIntentActivities(main, 0)) {
            CleanerAppInfo info = new CleanerAppInfo();
            info.resolveInfo = resolveInfo;
            apps.add(info);
            handler.sendMessage(handler.obtainMessage(0, info));
        }
    }

    public static View getContentList(CleanerActivity activity) {
        return activity.listView;
    }
}
