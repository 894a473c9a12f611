package app.profile.data2;

import app.data.model.UnreadNotices;

import h.a.f_2;

/**
 * A single query for the logged-in member's unread notices.
 */
public interface ProfileDataSource {
    f_2<UnreadNotices> fetchMessages();
}
