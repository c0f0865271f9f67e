/*
 * Handles messages for one of four activities, chosen by mode. Mode 0 shows the theme grid or its
 * empty view. Mode 1 shows the toasts for wallpaper-set results. Mode 2 loads the icon and label
 * for a cleaner app entry. Any other mode handles feedback send results and history. The activity
 * passed in must be the class its mode casts to.
 */
package app.dispatch;

import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.example.feedback_client.MainActivity;
import com.welrovan.android13.R;
import com.welrovan.sidebar.CleanerActivity;
import com.welrovan.sidebar.CleanerAppInfo;
import com.welrovan.theme.store.NewThemeTabActivity;
import com.welrovan.theme.store.WallpaperSetActivity;
import app.util.AppUtils;
import feedback.FeedbackRecord;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class MessageHandler extends Handler {

    public final int mode;

    public final AppCompatActivity activity;

    /**
     * Always runs in mode 2 and is bound to the looper that is passed in.
     */
    public MessageHandler(@NonNull CleanerActivity owner, Looper mainLooper) {
        super(mainLooper);
        this.mode = 2;
        this.activity = owner;
    }

    /**
     * The Handler constructor without arguments binds to the calling thread's looper, so this has
     * to be built on a thread that has one, such as the main thread.
     */
    public MessageHandler(@NonNull AppCompatActivity owner, int mode) {
        this.mode = mode;
        this.activity = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (this.mode) {
            case 0: {
                // Only what=7 is handled. An empty theme list hides the grid and shows the empty
                // view; otherwise the grid is shown and the adapter is refreshed if one exists.
                if (msg.what == 7) {
                    NewThemeTabActivity owner = (NewThemeTabActivity)this.activity;
                    if (owner.themes.size() == 0) {
                        owner.themeGrid.setVisibility(View.GONE);
                        owner.emptyView.setVisibility(View.VISIBLE);
                    } else {
                        owner.themeGrid.setVisibility(View.VISIBLE);
                        owner.emptyView.setVisibility(View.GONE);
                        if (null != owner.adapter) {
                            owner.adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            }

            case 1: {
                int what = msg.what;
                final WallpaperSetActivity owner = (WallpaperSetActivity)this.activity;
                // 1001 hides the waiting indicator and shows a short failure toast, and 1002 shows
                // a long success toast. Other codes only reach the base handler.
                if (what == 1001) {
                    owner.findViewById(R.id.watting).setVisibility(View.INVISIBLE);
                    AppUtils.makeToast(owner.getApplicationContext(),
                            R.string.error_set_wallpaper_fail,
                            Toast.LENGTH_SHORT).show();
                }
                if (msg.what == 1002) {
                    AppUtils.makeToast(owner.getApplicationContext(),
                            R.string.set_wallpaper_success,
                            Toast.LENGTH_LONG).show();
                }
                super.handleMessage(msg);
                break;
            }

            case 2: {
                super.handleMessage(msg);
                // msg.obj must be a CleanerAppInfo. Its icon and label are loaded on this
                // handler's thread, and a list refresh is then posted to the content list.
                CleanerAppInfo appInfo = (CleanerAppInfo)msg.obj;
                ResolveInfo info = appInfo.resolveInfo;
                final CleanerActivity owner = (CleanerActivity)this.activity;
                appInfo.icon = info.loadIcon(owner.getPackageManager());
                appInfo.label = appInfo.resolveInfo.loadLabel(owner.getPackageManager()).toString();
                CleanerActivity.getContentList(owner).post(new DelayedRefreshTask(this, 3));
                break;
            }

            default: {
                int what = msg.what;
                final MainActivity owner = (MainActivity)this.activity;
                // 100 means the feedback was sent, 200 means sending failed, and 300 means the
                // history JSON is ready. Other codes only reach the base handler.
                if (what != 100) {
                    if (what != 200) {
                        if (what == 300) {
                            // A null or empty JSON string skips parsing, but the adapter is still
                            // notified.
                            if (owner.feedbackJson != null && !owner.feedbackJson.equals("")) {
                                owner.feedbackList.addAll(AppUtils.parseFeedbackRecords(owner.feedbackJson));
                            }
                            owner.feedbackAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // On failure the typed text is saved under content_cache so it can be
                        // restored later. commit writes to storage right away.
                        owner.progressDialog.cancel();
                        AppUtils.makeToast(owner, Toast.LENGTH_SHORT, owner.getResources().getString(R.string.feedback_fail)).show();
                        owner.editor.putString("content_cache", owner.content);
                        owner.editor.commit();
                    }
                } else {
                    owner.progressDialog.cancel();
                    owner.typeGroup.clearCheck();
                    AppUtils.makeToast(owner, Toast.LENGTH_SHORT, owner.getResources().getString(R.string.feedback_succeed)).show();
                    // On success a sent record with the current time is put at index 0, so it
                    // shows first. The cache is cleared and the form is reset for the next entry.
                    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    owner.record = new FeedbackRecord();
                    owner.record.time = dateFormat.format(new Date());
                    owner.record.content = owner.content;
                    owner.record.type = 0;
                    owner.record.sent = true;
                    owner.feedbackList.add(0, owner.record);
                    owner.editor.putString("content_cache", "");
                    owner.editor.commit();
                    owner.contentEdit.setText("");
                    owner.addImageText.setText(owner.getResources().getString(R.string.feedback_add_image));
                    owner.imagePreview.setVisibility(View.GONE);
                    owner.addImageIcon.setVisibility(View.VISIBLE);
                    owner.addImageButton.setClickable(true);
                    owner.feedbackAdapter.notifyDataSetChanged();
                }
                super.handleMessage(msg);
                break;
            }
        }
    }
}
