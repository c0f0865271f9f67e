/*
 * Shows the FAQ string from resources in one TextView built in code, padded by 16 dp on every
 * side, which serves as the whole content view.
 */
package com.example.feedback_client;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.welrovan.android13.R;

/** Frequently asked questions about the launcher. */
public class FeedbackFAQActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setText(R.string.feedback_faq_text);
        setContentView(text);
    }
}
