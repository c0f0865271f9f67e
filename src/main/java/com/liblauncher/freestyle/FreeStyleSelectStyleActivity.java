/*
 * Lists the names in R.array.freestyle_styles. A tap stores its position in the static
 * sSelectedStyle and finishes with RESULT_OK and no data intent, so callers read the choice from
 * that field. When launched with extra_is_drop_widget, it also saves the position for the given
 * appWidgetId and sends a create broadcast to this package.
 */
package com.liblauncher.freestyle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welrovan.android13.R;

import freestyle.FreeStylePrefs;

/**
 * Lists the FreeStyle layout styles; a pick is kept in sSelectedStyle with RESULT_OK. For a widget
 * just dropped ("extra_is_drop_widget") the style is saved at once and the widget rebuilt.
 */
public class FreeStyleSelectStyleActivity extends Activity implements AdapterView.OnItemClickListener {
    public static int sSelectedStyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.freestyle_styles)));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        sSelectedStyle = position;
        Intent intent = getIntent();
        if (intent.getBooleanExtra("extra_is_drop_widget", false)) {
            // The id defaults to 0 when the extra is absent, so the style would then be saved
            // under widget 0.
            int appWidgetId = intent.getIntExtra("appWidgetId", 0);
            FreeStylePrefs.saveLayoutStyle(this, appWidgetId, position);
            // setPackage limits the broadcast to receivers inside this app.
            sendBroadcast(new Intent("com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE")
                    .putExtra("appWidgetId", appWidgetId).setPackage(getPackageName()));
        }
        setResult(RESULT_OK);
        finish();
    }
}
