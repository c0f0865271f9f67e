package app.dispatch;

/** Called by the theme store's RippleView when a tap's ripple has finished. */
public interface RippleClickListener {
    void onComplete();
}
