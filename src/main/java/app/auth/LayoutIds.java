package app.auth;

import app.R;

/** Layouts of the reset-password screen. */
public final class LayoutIds {

    public static final int fragmentRegister = R.layout.fragment_auth_register;

    private LayoutIds() {
    }
}
