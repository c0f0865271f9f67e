package app.launcher.adapters;

/** The data a DrawableState shares with every drawable made from it (Glide's own is package-private). */
public final class DrawableStateData {
}
