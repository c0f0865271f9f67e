package com.welrovan.sidebar;

import android.app.Activity;
import android.os.Bundle;

import com.welrovan.android13.R;
import com.welrovan.sidebar.view.StorageManageView;

/** Storage management: the free-storage card, measured on the data partition. */
public class StorageManageActivity extends Activity {
    public StorageManageView storageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storageView = new StorageManageView(this, null);
        storageView.setBackgroundResource(R.color.sidebar_card_background);
        setContentView(storageView);
        SidebarContainerView.showStorage(storageView);
    }
}
