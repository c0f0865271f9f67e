/*
 * Holds one recommended app as six strings fixed at construction; nothing here parses or checks
 * them.
 */
package app.recommend;

/**
 * One recommended app of the "recommend_data" list.
 */
public final class RecommendApp {
    public final String name;
    public final String icon;
    public final String packageName;
    public final String link;
    public final String description;
    public final String image;

    /**
     * Arguments are stored in the order shown, so callers must pass name, icon, package, link,
     * description, then image.
     */
    public RecommendApp(String name, String icon, String packageName, String link, String description, String image) {
        this.name = name;
        this.icon = icon;
        this.packageName = packageName;
        this.link = link;
        this.description = description;
        this.image = image;
    }
}
