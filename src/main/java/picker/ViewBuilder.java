package picker;

/**
 * Source of one picker tile. WallpaperPickerActivity.createTileView keeps it as the tile's tag;
 * the tile has no data beyond the placeholder image.
 */
public final class ViewBuilder {
}
