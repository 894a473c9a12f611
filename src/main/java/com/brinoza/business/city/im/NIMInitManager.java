package com.brinoza.business.city.im;

/**
 * Registers the app-wide IM setup once the SDK is up. init(false) undoes init(true).
 */
public class NIMInitManager {

    private static final NIMInitManager INSTANCE = new NIMInitManager();

    private boolean mRegistered;

    private NIMInitManager() {
    }

    public static NIMInitManager getInstance() {
        return INSTANCE;
    }

    public void init(boolean register) {
        mRegistered = register;
    }
}
