package com.a13.launcher;

/** A widget drawn by the launcher itself: its label, icon, preview, cell spans, resize mode (RESIZE_*) and layout. */
public interface CustomAppWidget {
    int getIcon();

    String getLabel();

    int getMinSpanX();

    int getMinSpanY();

    int getPreviewImage();

    int getResizeMode();

    int getSpanX();

    int getSpanY();

    int getWidgetLayout();
}
