/*
 * Turns one widget's saved FreeStylePrefs settings into square ImageView cells. The app list, cell
 * count, sizes and background style are read once in the constructor, so a settings change needs a
 * new adapter. Each bound cell gets the app's icon or the add drawable, an id of its position plus
 * one, its component (or null) as tag, and an ActionClickListener2 of kind 5 that refers back to
 * this adapter.
 */
package freestyle;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.liblauncher.freestyle.util.FreeStyleAppInfo;
import com.welrovan.android13.R;

import java.util.List;

import app.dispatch.ActionClickListener2;

/**
 * The cells of one FreeStyle widget, drawn from its saved settings: an app's icon, or "add" for a
 * cell without app. mode 1 launches a tapped app, mode 0 (editing) always opens the app chooser.
 */
public class FreeStyleAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public int clickedId;
    public int mode;
    public List<FreeStyleAppInfo> apps;
    /** Must be an Activity: the chooser is started for a result from it. */
    public Context context;
    public OnAppsChangeListener listener;
    public final int count, cellSize, iconPadding, bgStyle;

    public FreeStyleAppAdapter(Context context, int appWidgetId, int mode) {
        this.context = context;
        this.mode = mode;
        apps = FreeStylePrefs.getApps(context, appWidgetId);
        count = FreeStylePrefs.get(context, "count", appWidgetId);
        // Base cell of 64 dp scaled by the "bg" percent, truncated at each step; e.g. density 2
        // and bg 90 give 128 * 90 / 100 = 115 px.
        cellSize = (int) (64 * context.getResources().getDisplayMetrics().density) * FreeStylePrefs.get(context, "bg", appWidgetId) / 100;
        // Padding on each side grows as "icon" shrinks; e.g. a 128 px cell gives 128 * 20 / 200 =
        // 12 px with icon 100, and 128 * 40 / 200 = 25 px with icon 80.
        iconPadding = cellSize * (120 - FreeStylePrefs.get(context, "icon", appWidgetId)) / 200;
        bgStyle = FreeStylePrefs.get(context, "bgstyle", appWidgetId);
    }

    @Override
    public int getItemCount() {
        // Saved apps beyond the count are still shown, and any cells past the app list show the
        // add drawable; e.g. count 4 with 2 apps gives 4 cells.
        return Math.max(count, apps.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView cell = new ImageView(context);
        cell.setLayoutParams(new RecyclerView.LayoutParams(cellSize, cellSize));
        cell.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        // bgStyle 0 leaves the cell bare; 1 gives an oval, where the corner radius has no visible
        // effect, and any other value gives a rounded rectangle.
        if (bgStyle != 0) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0x66FFFFFF);
            bg.setShape(bgStyle == 1 ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
            bg.setCornerRadius(cellSize / 5f);
            cell.setBackground(bg);
        }
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView cell = (ImageView) holder.itemView;
        // Positions past the saved list get a null component, which leads to the add drawable
        // below.
        ComponentName component = position < apps.size() ? apps.get(position).component : null;
        Drawable icon = null;
        try {
            // If the icon lookup throws, icon stays null and the add drawable is used instead.
            icon = component == null ? null : context.getPackageManager().getActivityIcon(component);
        } catch (Exception ignored) {
            // uninstalled app: shown as an empty cell
        }
        cell.setImageDrawable(icon != null ? icon : context.getDrawable(R.drawable.freestyle_add));
        // Ids start at 1, so the third cell gets id 3. The tag holds the component, which is null
        // for an add cell.
        cell.setId(position + 1);
        cell.setTag(component);
        cell.setOnClickListener(new ActionClickListener2(this, 5));
    }
}
