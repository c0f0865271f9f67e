/*
 * Groups one-line static wrappers around Android calls that first appeared in API level 29:
 * state-list drawable lookup, saving styleable attribute data, WindowInsets.Builder setup,
 * shortcut builder options and the status-bar contrast flag. Keeping these calls in one class lets
 * callers reach them behind their own API-level checks. The class is abstract and has only static
 * members, so it is never instantiated.
 */
package app.dispatch;

import android.app.Person;
import android.content.Context;
import android.content.LocusId;
import android.content.pm.ShortcutInfo;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.DisplayCutout;
import android.view.Window;
import android.view.WindowInsets;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class PlatformCompat {

    /**
     * Index 0 is the first entry added to the state list. The second and third getters below use
     * indices 1 and 2 the same way.
     */
    public static Drawable getFirstStateDrawable(@NonNull StateListDrawable drawable) {
        return drawable.getStateDrawable(0);
    }

    public static Drawable getSecondStateDrawable(@NonNull StateListDrawable drawable) {
        return drawable.getStateDrawable(1);
    }

    public static Drawable getThirdStateDrawable(@NonNull StateListDrawable drawable) {
        return drawable.getStateDrawable(2);
    }

    /**
     * Passes 0 as the default style attribute and defStyleRes as the default style resource.
     */
    public static void saveStyleableDataAtStart(@NonNull CoordinatorLayout coordinatorLayout, @NonNull Context context, @NonNull int[] attrs, @Nullable AttributeSet attrSet,
                                                @NonNull TypedArray attributeData, int defStyleRes) {
        coordinatorLayout.saveAttributeDataForStyleable(context, attrs, attrSet, attributeData, 0, defStyleRes);
    }

    /**
     * Passes defStyleAttr as the default style attribute and 0 as the default style resource, the
     * reverse of the method above.
     */
    public static void saveStyleableDataAtEnd(@NonNull CoordinatorLayout coordinatorLayout, @NonNull Context context, @NonNull int[] attrs, @Nullable AttributeSet attrSet, @NonNull TypedArray attributeData, int defStyleAttr) {
        coordinatorLayout.saveAttributeDataForStyleable(context, attrs, attrSet, attributeData, defStyleAttr, 0);
    }

    /**
     * Starts from empty insets. Each setter below fills in one inset type on the builder.
     */
    public static WindowInsets.Builder newWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    public static void setShortcutLongLived(@NonNull ShortcutInfo.Builder builder, boolean longLived) {
        builder.setLongLived(longLived);
    }

    /**
     * Copies every inset type from the given insets, so the setters below change only the types
     * they name.
     */
    public static WindowInsets.Builder newWindowInsetsBuilderFrom(@NonNull WindowInsets insets) {
        return new WindowInsets.Builder(insets);
    }

    public static void setTappableElementInsets(@NonNull WindowInsets.Builder builder, @NonNull Insets insets) {
        builder.setTappableElementInsets(insets);
    }

    public static void setShortcutPersons(@NonNull ShortcutInfo.Builder builder, @NonNull Person[] people) {
        builder.setPersons(people);
    }

    public static void setShortcutLocusId(@NonNull ShortcutInfo.Builder builder, @NonNull LocusId locusId) {
        builder.setLocusId(locusId);
    }

    public static void setMandatorySystemGestureInsets(@NonNull WindowInsets.Builder builder, @NonNull Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static void setSystemGestureInsets(@NonNull WindowInsets.Builder builder, @NonNull Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    /**
     * Turns off the contrast scrim the system may draw behind a translucent status bar.
     */
    public static void disableStatusBarContrast(@NonNull Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    public static void setStableInsets(@NonNull WindowInsets.Builder builder, @NonNull Insets insets) {
        builder.setStableInsets(insets);
    }

    public static void setSystemWindowInsets(@NonNull WindowInsets.Builder builder, @NonNull Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void setDisplayCutout(@NonNull WindowInsets.Builder builder, @NonNull DisplayCutout displayCutout) {
        builder.setDisplayCutout(displayCutout);
    }
}
