package app.profile.data2;

import app.data.model.UnreadNotices;

import io.reactivex.Observable;

/**
 * A single query for the logged-in member's unread notices.
 */
public interface ProfileDataSource {
    Observable<UnreadNotices> fetchMessages();
}
