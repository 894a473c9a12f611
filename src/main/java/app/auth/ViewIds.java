/*
 * Maps the auth screen's view ids to short constant names; each value is a generated resource id.
 */
package app.auth;

import app.R;

/** Views of the reset-password screen. */
public final class ViewIds {

    public static final int back = R.id.auth_back;
    public static final int phone = R.id.auth_phone;
    public static final int code = R.id.auth_code;
    public static final int password = R.id.auth_password;
    public static final int sendCode = R.id.auth_send_code;
    /**
     * The constant named register holds the submit view's id.
     */
    public static final int register = R.id.auth_submit;

    private ViewIds() {
    }
}
