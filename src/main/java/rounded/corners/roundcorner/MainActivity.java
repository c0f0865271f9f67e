/*
 * The rounded-corner settings screen. The switch is loaded from "pref_enable_corner" before its
 * listener is attached, so the initial state writes nothing. Later toggles save the preference and
 * send the package-scoped enable broadcast. The same broadcast is received by a
 * MultiActionReceiver of kind 3 bound to this activity, registered in onCreate and unregistered in
 * onDestroy. Two rows open the style and about screens.
 */
package rounded.corners.roundcorner;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.android13.R;

import app.dispatch.MultiActionReceiver;

/**
 * Rounded-corner settings: the switch turns the corners on ("pref_enable_corner") and tells the
 * app by the "<package>.action_enable_corner" broadcast, which also keeps this switch in sync.
 */
public final class MainActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {
    public CompoundButton cornerSwitch;
    /**
     * Created with the activity and reused for both register and unregister, which is why it is a
     * field.
     */
    private final MultiActionReceiver cornerReceiver = new MultiActionReceiver(this, 3);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_round_corner);
        cornerSwitch = findViewById(R.id.corner_switch);
        // The switch is off when nothing is saved.
        cornerSwitch.setChecked(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_enable_corner", false));
        cornerSwitch.setOnCheckedChangeListener(this);
        findViewById(R.id.corner_style).setOnClickListener(v -> startActivity(new Intent(this, CornerStyleActivity.class)));
        findViewById(R.id.corner_about).setOnClickListener(v -> startActivity(new Intent(this, AboutActivity.class)));
        // The action name is built from the package name, so it matches the name used in
        // onCheckedChanged.
        IntentFilter filter = new IntentFilter(getPackageName() + ".action_enable_corner");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The receiver is registered as not exported, so only broadcasts from this app are
            // delivered.
            registerReceiver(cornerReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(cornerReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(cornerReceiver);
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("pref_enable_corner", isChecked).apply();
        // The preference is applied before the broadcast, so anything reading it on receipt sees
        // the new state. setPackage keeps delivery inside this app.
        sendBroadcast(new Intent(getPackageName() + ".action_enable_corner").setPackage(getPackageName()));
    }
}
