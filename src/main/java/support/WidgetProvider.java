package support;

/** Receives a text result (the search hot words) from a download (one type for common. and support.). */
public interface WidgetProvider {
    void back(String text);
}
