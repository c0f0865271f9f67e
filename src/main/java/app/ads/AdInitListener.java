/*
 * Receives the Google Mobile Ads initialization-complete callback and turns the per-adapter status
 * map into a string; nothing is stored or passed on.
 */
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Objects;

public final class AdInitListener implements OnInitializationCompleteListener {
    @Override // com.google.android.gms.ads.initialization.OnInitializationCompleteListener
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        Objects.toString(initializationStatus.getAdapterStatusMap());
    }
}
