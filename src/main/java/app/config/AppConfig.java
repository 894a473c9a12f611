package app.config;

/**
 * The app's own display switches. Nothing in the code turns commission hiding on, so
 * commissions show.
 */
public class AppConfig {

    private static boolean commissionHidden;

    public static boolean isCommissionHidden() {
        return commissionHidden;
    }
}
