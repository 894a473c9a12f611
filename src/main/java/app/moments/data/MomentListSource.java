package app.moments.data;

import app.data.model.LoginLog;

import io.reactivex.Observable;

import java.util.List;

/**
 * Supplies the login-log list, returned wrapped in Observable.
 */
public interface MomentListSource {
    Observable<List<LoginLog>> loadMoments();
}
