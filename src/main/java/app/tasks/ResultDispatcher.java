/*
 * Adapts one object to three framework callbacks: activity results, ripple completion, and
 * split-rule predicates for window embedding. kind selects how results and predicate inputs are
 * read, and target holds the receiver: a MineTabActivity, a Function1, a LauncherLoadingTermsView
 * or a split rule, depending on the callback and kind.
 */
package app.tasks;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Pair;

import androidx.activity.result.ActivityResultCallback;
import androidx.window.embedding.SplitPairRule;
import androidx.window.embedding.SplitPlaceholderRule;
import androidx.window.extensions.core.util.function.Predicate;

import com.a13.launcher.welcomeguide.LauncherLoadingTermsView;
import com.welrovan.sidebar.view.RippleCompleteListener;
import com.welrovan.sidebar.view.RippleView;
import com.welrovan.theme.store.MineTabActivity;
import com.welrovan.theme.store.WallpaperSetActivity;

import kotlin.jvm.functions.Function1;

public final class ResultDispatcher implements RippleCompleteListener, ActivityResultCallback, Predicate {
    public final int kind;
    public final Object target;

    public ResultDispatcher(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object result) {
        switch (this.kind) {
            case 1:
                // For kind 1 the result is a Uri; null does nothing, otherwise
                // WallpaperSetActivity is started with it as its data, expecting a result under
                // request code 1.
                Uri uri = (Uri) result;
                MineTabActivity mineTabActivity = (MineTabActivity) this.target;
                if (uri != null) {
                    Intent intent = new Intent(mineTabActivity, WallpaperSetActivity.class);
                    intent.setData(uri);
                    mineTabActivity.startActivityForResult(intent, 1);
                    return;
                }
                return;
            default:
                // Every kind except 1 forwards the raw result, so `target` must be a
                // Function1.
                ((Function1) this.target).invoke(result);
                return;
        }
    }

    @Override // com.welrovan.sidebar.view.RippleCompleteListener
    public void onComplete(RippleView rippleView) {
        LauncherLoadingTermsView.handleRippleComplete((LauncherLoadingTermsView) this.target);
    }

    @Override // androidx.window.extensions.core.util.function.Predicate
    public boolean test(Object value) {
        switch (this.kind) {
            case 3:
                // Kind 3 treats value as a single Activity and is true if any placeholder filter
                // matches it; an empty filter set gives false.
                return ((SplitPlaceholderRule) this.target).getFilters().stream().anyMatch(f -> f.matchesActivity((Activity) value));
            default:
                // Other kinds expect value to be a Pair of two activities, tested against the pair
                // rule's filters as first, then second.
                return ((SplitPairRule) this.target).getFilters().stream().anyMatch(f -> f.matchesActivityPair((Activity) ((Pair) value).first, (Activity) ((Pair) value).second));
        }
    }
}
