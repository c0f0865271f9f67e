/*
 * Builds a horizontal bar of three white-text BubbleTextView tools, music, ring and camera, in
 * that order. Each tool gets a different dispatcher class with its own kind number, and every
 * dispatcher refers back to this holder. addTool is the only place tools are made and added.
 */
package sidebartools;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.welrovan.android13.R;
import com.welrovan.sidebar.BubbleTextView;

import app.dispatch.ActionClickListener;
import app.dispatch.ClickListener;
import app.dispatch.ViewClickDispatcher;

/** The sidebar tools bar: music, ring and camera, each tool a BubbleTextView with its click kind. */
public final class SidebarToolsHolder {
    public final Context context;
    public final LinearLayout bar;

    public SidebarToolsHolder(Context context) {
        this.context = context;
        bar = new LinearLayout(context);
        addTool(R.string.sidebar_tool_music, new ClickListener(this, 13));
        addTool(R.string.sidebar_tool_ring, new ActionClickListener(this, 6));
        addTool(R.string.sidebar_tool_camera, new ViewClickDispatcher(this, 11));
    }

    private void addTool(int label, View.OnClickListener listener) {
        // The null attribute set means the view takes only the styling given in code here.
        BubbleTextView tool = new BubbleTextView(context, null);
        tool.setText(label);
        tool.setTextColor(Color.WHITE);
        tool.setOnClickListener(listener);
        // Zero width with weight 1 gives each tool an equal share of the bar's width.
        bar.addView(tool, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
    }
}
