/*
 * Handles messages in one of three ways, chosen by the constructor. Kind 0 runs on the supplied
 * looper and, for message 6, filters the theme tab's full theme list against its selected tags. It
 * replaces filteredThemes with the result and then sends message 7 to the activity's own handler.
 * Kind 2 redraws an AnnularView when message 16 arrives. The no-argument kind 1 forwards every
 * message to a Handler held in target and ignores BadTokenException.
 */
package app.dispatch;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.WindowManager;

import com.example.application.usetime.View.AnnularView;
import com.welrovan.theme.store.NewThemeTabActivity;

import java.util.ArrayList;

import model.ThemeItem;

public final class MessageHandler2 extends Handler {

    public final int kind;
    public Object target;

    /**
     * Runs on the given looper, so the filtering happens on that looper's thread.
     */
    public MessageHandler2(NewThemeTabActivity context, Looper looper) {
        super(looper);
        this.kind = 0;
        target = context;
    }

    /**
     * Uses the no-argument Handler constructor, which binds to the current thread's looper.
     */
    public MessageHandler2(AnnularView annularView) {
        this.kind = 2;
        this.target = annularView;
    }

    public MessageHandler2() {
        this.kind = 1;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (kind) {
            // Reached for kind 1; target must already hold a Handler.
            default: {
                try {
                    ((Handler) target).handleMessage(msg);
                } catch (WindowManager.BadTokenException ignored) {
                    // the window may already be gone
                }
            }
            // Needed because default comes before case 0; without it, control would fall into the
            // filtering code.
            return;
            case 0: {
                NewThemeTabActivity activity = (NewThemeTabActivity) target;
                if (msg.what == 6) {
                    // Keeps a theme only if it has every selected tag. For example, selected [a,
                    // b] against theme tags [a, c] gives 1 match out of 2, so the theme is
                    // dropped. An empty selection keeps every theme, since 0 equals 0.
                    ArrayList<ThemeItem> themeItems = new ArrayList<>();
                    for (ThemeItem themeItem : activity.allThemes) {
                        ArrayList<String> tags = themeItem.tags;
                        int matched = 0;
                        for (int m = 0; m < activity.selectedTags.size(); m++) {
                            String tag = activity.selectedTags.get(m);
                            if (tags.contains(tag)) {
                                matched++;
                            }
                        }
                        if (matched == activity.selectedTags.size()) {
                            themeItems.add(themeItem);
                        }
                    }
                    // The list is replaced only after the full result is built. Message 7 then
                    // tells the activity to show it.
                    activity.filteredThemes.clear();
                    activity.filteredThemes.addAll(themeItems);
                    Message message = Message.obtain();
                    message.what = 7;
                    activity.handler.sendMessage(message);
                }
                return;
            }
            case 2: {
                super.handleMessage(msg);
                if (msg.what == 16) {
                    ((AnnularView) target).invalidate();
                }
            }
        }

    }
}
