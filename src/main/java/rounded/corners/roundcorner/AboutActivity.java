package rounded.corners.roundcorner;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.android13.R;

import app.dispatch.ActionClickListener2;

/**
 * About the rounded corners; "Rate us" opens this app's store page.
 */
public final class AboutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_round_corner_about);
        findViewById(R.id.corner_rate).setOnClickListener(new ActionClickListener2(this, 3));
    }
}
