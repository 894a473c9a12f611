package app.profile.source;

import app.data.model.PendingCounts;

import h.a.f_2;

/**
 * Supplies the pending counts for the current account.
 */
public interface AccountInfoSource {
    f_2<PendingCounts> getProfile();
}
