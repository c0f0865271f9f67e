package app.launcher.adapters;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class DrawableState extends Drawable.ConstantState {
    public final DrawableStateData state;

    public DrawableState(DrawableStateData state) {
        this.state = state;
    }

    @Override
    public final int getChangingConfigurations() {
        // No configuration changes are reported as affecting this drawable.
        return 0;
    }

    @Override
    public final Drawable newDrawable() {
        return new StateDrawable(this);
    }

    @Override
    public final Drawable newDrawable(Resources resources) {
        // Resources are ignored. Every new drawable shares this same state object.
        return new StateDrawable(this);
    }
}
