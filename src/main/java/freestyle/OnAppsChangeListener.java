package freestyle;

import android.content.ComponentName;

import java.util.List;

/** Takes the apps chosen for a widget (the host passes ChoseAppsActivity's "intent_key_apps" of request 4001). */
public interface OnAppsChangeListener {
    void onAppsChanged(List<ComponentName> apps);
}
