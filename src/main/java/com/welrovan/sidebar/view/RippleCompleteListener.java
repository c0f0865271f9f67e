package com.welrovan.sidebar.view;

/** Called when a RippleView's ripple has run out after a tap. */
public interface RippleCompleteListener {
    void onComplete(RippleView rippleView);
}
