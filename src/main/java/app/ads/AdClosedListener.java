/*
 * Callback contract, invoked with no arguments when a shown ad is closed.
 */
package app.ads;

public interface AdClosedListener {
    void onAdClosed();
}
