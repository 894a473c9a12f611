package app.core.business.upgrade;

import app.R;

/**
 * Texts of the upgrade prompt.
 */
public final class StringIds {

    public static final int upgradeTitleFormat = R.string.upgrade_title_format;
}
