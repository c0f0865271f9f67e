/*
 * Handles messages in one of four ways, chosen by mode. Mode 0 applies the alpha values that
 * AlphaFadeRunnable sends to a theme activity's window. Mode 1 shows weather data or an error
 * view. Mode 2 forwards each message to a wrapped Handler. Every other mode drives a recycler
 * scrubber's section indicator and section jumps. Mode 3 also drops any pending message with the
 * same what before it queues a new one, so only the latest is handled.
 */
package app.dispatch;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.welrovan.select.view.BaseRecyclerViewScrubber;
import com.welrovan.select.view.PagedView;
import com.welrovan.theme.store.NewThemeTabActivity;
import com.weather.widget.WeatherData;
import com.weather.widget.WidgetWeatherActivity;

public final class ViewMessageHandler extends Handler {

    public final int mode;

    /**
     * Left null by the constructor without arguments, which is the only way to get mode 2. It has
     * to be set to a Handler before any message arrives.
     */
    public Object target;

    /**
     * Binds to the calling thread's looper.
     */
    public ViewMessageHandler() {
        this.mode = 2;
    }

    /**
     * Activities and views implement KeyEvent.Callback, so this serves every mode except 2; a
     * Handler cannot be passed here.
     */
    public ViewMessageHandler(@NonNull KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        switch (this.mode) {
            case 3: {
                if (null == msg) {
                    throw new IllegalArgumentException("'msg' cannot be null!");
                }
                // sendMessage and sendMessageDelayed also pass through this method. Example: two
                // 1001 messages sent in quick succession leave only the later one queued.
                if (this.hasMessages(msg.what)) {
                    this.removeMessages(msg.what);
                }
                return super.sendMessageAtTime(msg, uptimeMillis);
            }

            default: {
                return super.sendMessageAtTime(msg, uptimeMillis);
            }
        }
    }


    @Override
    public final void handleMessage(Message msg) {
        switch (this.mode) {
            case 0: {
                if (msg.what == 1) {
                    final NewThemeTabActivity owner = (NewThemeTabActivity)(this.target);
                    // Alpha goes to the parent activity's window, or to this one's when it is not
                    // hosted inside a parent. msg.obj must be a Float.
                    android.view.Window window = (owner.getParent() != null ? owner.getParent() : owner).getWindow();
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.alpha = (Float)msg.obj;
                    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    window.setAttributes(lp);
                }
                return;
            }

            case 1: {
                super.handleMessage(msg);
                int msgType = msg.what;
                final WidgetWeatherActivity owner = (WidgetWeatherActivity)(this.target);
                // 105 with a WeatherData obj shows the weather, using Fahrenheit or Celsius as the
                // unit setting says. 404 hides the weather and loading views and shows the error
                // view. Other codes are ignored.
                if (msgType != 105) {
                    if (msgType == 404) {
                        owner.weatherLayout.setVisibility(View.INVISIBLE);
                        owner.loadingView.setVisibility(View.INVISIBLE);
                        owner.errorView.setVisibility(View.VISIBLE);
                    }
                } else if (null != msg.obj) {
                    if (msg.obj instanceof WeatherData) {
                        WidgetWeatherActivity.showWeather(owner, (WeatherData)(msg.obj),
                                owner.weatherLocation,
                                WidgetWeatherActivity.isFahrenheit(owner.unitSetting));
                    }
                }
                return;
            }

            case 2: {
                // BadTokenException comes from adding a window after its token is gone. Swallowing
                // it stops a late message from crashing the app.
                try {
                    ((Handler)(this.target)).handleMessage(msg);
                } catch (WindowManager.BadTokenException ignored) {
                }

                return;
            }

            default: {
                int what = msg.what;
                final BaseRecyclerViewScrubber owner = (BaseRecyclerViewScrubber)(this.target);
                // In a 1001 message, arg1 is the item position, obj is an Integer section index
                // and arg2 is the scaled length. Example: arg2 1000, item 3, count 10 and an
                // indicator 80 wide give 300 - 40 = 260. When sections exist, the section bar's
                // stored position is used instead, or 0 when the item is out of range.
                if (what == 1001) {
                    int itemPosition = msg.arg1;
                    int sectionIndex = (Integer) msg.obj;
                    if (null != owner.sectionIndicator) {
                        int position = owner.sectionAdapter.getPositionForSection(sectionIndex, itemPosition);
                        String sectionName = owner.sectionAdapter.getSectionName(position, false);
                        float offset = (float) (msg.arg2 * itemPosition) / owner.sectionAdapter.getCount();
                        if (owner.sectionAdapter.sections != null) {
                            offset = owner.sectionBar.sectionPositions == null ||
                                    itemPosition >= owner.sectionBar.sectionPositions.length ? 0 :
                                    owner.sectionBar.sectionPositions[itemPosition];
                        }
                        offset -= (owner.sectionIndicator.getMeasuredWidth() / 2);
                        owner.sectionIndicator.setTranslationX(offset);
                        owner.sectionIndicator.setText(sectionName);
                    }
                } else if (what == 1000) {
                    // In a 1000 message, arg1 is the target section. A value past the last index
                    // is clamped to the last section.
                    int section = msg.arg1;
                    if (null != owner.pagedView) {
                        if (section + 1 < owner.sectionAdapter.getCount()) {
                            owner.sectionAdapter.getSectionName(section, false);
                            owner.sectionAdapter.getSectionName(section + 1, false);
                        } else {
                            section = owner.sectionAdapter.getCount() - 1;
                            owner.sectionAdapter.getSectionName(section, false);
                            owner.sectionAdapter.getSectionName(section, false);
                        }
                        // The section's name must be in sectionStartPositions, or unboxing the
                        // null throws NullPointerException.
                        int row = owner.sectionStartPositions.get(
                                owner.sectionAdapter.getSectionName(section, false));
                        // walk forward to the last section on the same page
                        int lastOnPage = section;
                        // lastOnPage stops one before the first later section whose start row is
                        // on another page, or at the last index. Sections with no start row count
                        // as the same page.
                        while (true) {
                            Integer startRow = owner.sectionStartPositions.get(
                                    owner.sectionAdapter.getSectionName(lastOnPage, false));
                            // Example with pageSize 20 and row 45, which is page 2: later starts
                            // at 50 and 55 stay on the page, while 62 is on page 3, so the walk
                            // stops at the section before it.
                            if (startRow != null && startRow / owner.pageSize != row / owner.pageSize) {
                                lastOnPage--;
                                break;
                            }
                            if (lastOnPage == owner.sectionAdapter.getCount() - 1) {
                                break;
                            }
                            lastOnPage++;
                        }
                        // walk back to the first section on the same page
                        int firstOnPage = section;
                        // The walk stops at index 0, or at the first earlier section that starts
                        // on another page. That section stays in the range because its rows run
                        // into this page, unless the section after it starts exactly on a page
                        // boundary. nextRow is not looked up for the last two indices.
                        while (true) {
                            Integer startRow = owner.sectionStartPositions.get(
                                    owner.sectionAdapter.getSectionName(firstOnPage, false));
                            Integer nextRow = firstOnPage < owner.sectionAdapter.getCount() - 2
                                    ? owner.sectionStartPositions.get(
                                            owner.sectionAdapter.getSectionName(firstOnPage + 1, false))
                                    : null;
                            if (firstOnPage >= 0 && (startRow == null || startRow / owner.pageSize == row / owner.pageSize)) {
                                if (firstOnPage == 0) {
                                    break;
                                }
                                firstOnPage--;
                                continue;
                            }
                            if (firstOnPage < 0 || nextRow != null && nextRow % owner.pageSize == 0) {
                                firstOnPage++;
                            }
                            break;
                        }
                        // Marks the sections on the page as its range, then snaps to that page,
                        // using row / pageSize as the page index.
                        owner.updateSectionRange(firstOnPage,
                                lastOnPage);
                        ((PagedView)owner.pagedView).snapToPage(row / owner.pageSize,
                                750,
                                true);
                    } else if (null != owner.recyclerView) {
                        // Without a paged view, the list just scrolls to the section's start row;
                        // negative rows are skipped.
                        int row = owner.sectionStartPositions.get(
                                owner.sectionAdapter.getSectionName(section, false));
                        if (row >= 0) {
                            owner.recyclerView.scrollToPosition(row);
                        }
                    }
                } else {
                    // Other codes go to the base Handler.
                    super.handleMessage(msg);
                }
            }
        }
    }
}
