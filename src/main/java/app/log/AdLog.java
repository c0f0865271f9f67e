package app.log;

/**
 * Log level of the ad code. The ad classes read it before their debug points; nothing prints, so
 * the value changes no behaviour.
 */
public final class AdLog {
    public static int level = 0;
}
