/*
 * Toggles the like on a theme. The stored count and liked flag are read again through ThemeUtils
 * on every click. The click then either adds one or takes one away, and it updates, in order, the
 * ThemeUtils count call, the count text, the stored count, the theme's likeNum, the heart icon,
 * the stored flag and the theme's isLiked. The icon animation plays in both cases.
 */
package app.dispatch;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import model.ThemeItem;
import com.welrovan.android13.R;
import com.welrovan.theme.ThemeUtils;

public final class ThemeLikeClickListener implements View.OnClickListener {

    public final ThemeItemHolder holder;
    public final ThemeItem theme;

    public final TextView likeCountView;

    public final ImageView likeIcon;

    public ThemeLikeClickListener(@NonNull ThemeItemHolder holder,
                               @NonNull  ThemeItem theme, @NonNull TextView likeCountView,
                               @NonNull ImageView icon) {
        this.holder = holder;
        this.theme = theme;
        this.likeCountView = likeCountView;
        this.likeIcon = icon;
    }

    @Override
    public final void onClick(View v) {
        // The holder's cached values are refreshed from storage before they are used, so the
        // toggle follows what is stored, not what the holder last held.
        holder.likeNum = ThemeUtils.getThemeLikeNum(holder.activity,
                theme.likeNum, theme.name);
        holder.isLike = ThemeUtils.getThemeIsLike(holder.activity, theme.name);
        // Example: stored count 10 and not liked shows 11, stores 11 and marks the theme liked.
        // The next click reads 11 and liked, then shows and stores 10.
        if (!holder.isLike) {
            ThemeUtils.setLikeNumAdd(holder.activity, theme);
            likeCountView.setText((holder.likeNum + 1) + "");
            ThemeUtils.setThemeLikeNum(holder.activity,
                    holder.likeNum + 1, theme.name);
            theme.likeNum = holder.likeNum + 1;
            likeIcon.setImageResource(R.drawable.ic_love_selected);
            ThemeUtils.setThemeIsLike(holder.activity, theme.name,true);
            theme.isLiked = true;
        } else {
            ThemeUtils.setLikeNumMin(holder.activity, theme);
            // The count is not clamped, so a liked theme with a stored count of 0 gives -1.
            likeCountView.setText((holder.likeNum - 1) + "");
            ThemeUtils.setThemeLikeNum(holder.activity,
                    holder.likeNum - 1, theme.name);
            theme.likeNum = holder.likeNum - 1;
            likeIcon.setImageResource(R.drawable.ic_love);
            ThemeUtils.setThemeIsLike(holder.activity, theme.name, false);
            theme.isLiked = false;
        }
        Animation scaleAdd = AnimationUtils
                .loadAnimation(holder.activity,
                        R.anim.like_icon_anim);
        likeIcon.startAnimation(scaleAdd);
    }
}
