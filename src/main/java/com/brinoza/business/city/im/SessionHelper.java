package com.brinoza.business.city.im;

/**
 * Customizes the IM session screens. init runs once in the main process, after the UI kit.
 */
public class SessionHelper {

    private static boolean sInitialized;

    /**
     * The custom message types, their view holders and the session actions of this package join
     * here when the session screen is built; until then init only records that it ran.
     */
    public static void init() {
        sInitialized = true;
    }
}
