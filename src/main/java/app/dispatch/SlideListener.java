package app.dispatch;

/**
 * Marker for who follows a SlideButton; SlideButton casts it to WallpaperSetActivity, the one
 * implementer.
 */
public interface SlideListener {
}
