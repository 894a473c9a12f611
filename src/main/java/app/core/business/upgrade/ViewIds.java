/*
 * Collects the upgrade prompt's view ids as constants, each a generated resource id, for code that
 * finds those views in the dialog layout.
 */
package app.core.business.upgrade;

import app.R;

/**
 * Views of the upgrade prompt.
 */
public final class ViewIds {

    public static final int normalDialog = R.id.normal_dialog;
    public static final int banner = R.id.banner;
    public static final int title = R.id.title;
    public static final int content = R.id.content;
    public static final int updateButton = R.id.update_button;
    public static final int closeButton = R.id.close_button;
}
