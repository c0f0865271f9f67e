// Stand-in for the ironSource SDK internals (no registry serves it): only what the app calls.
package com.ironsource.mediationsdk.testSuite;

import android.app.Activity;
import android.view.ViewGroup;

/** The SDK's integration test screen: a container for its views. Nothing in the app opens it. */
public class TestSuiteActivity extends Activity {
    public ViewGroup container;
}
