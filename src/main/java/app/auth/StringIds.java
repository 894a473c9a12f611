/*
 * Gathers the auth screen's string resource ids as constants, so code refers to each text by one
 * name.
 */
package app.auth;

import app.R;

/** Texts of the reset-password screen. */
public final class StringIds {

    public static final int countdownFormat = R.string.auth_countdown_format;
    public static final int sendCode = R.string.auth_send_code;
    public static final int phoneEmpty = R.string.auth_phone_empty;
    public static final int codeEmpty = R.string.auth_code_empty;
    public static final int passwordEmpty = R.string.auth_password_empty;

    /**
     * The private constructor keeps this holder from being instantiated.
     */
    private StringIds() {
    }
}
