package request;

/** What a screen's image target tells once a Glide load ends (ThumbnailLoadCallback). */
public interface ResourceCallback {
    void onResourceReady(Object resource);

    void onLoadFailed();
}
