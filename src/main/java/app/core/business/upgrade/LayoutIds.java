package app.core.business.upgrade;

import app.R;

/**
 * Layouts of the upgrade prompt.
 */
public final class LayoutIds {

    public static final int upgradeDialog = R.layout.upgrade_dialog;
}
