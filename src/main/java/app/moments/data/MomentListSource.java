package app.moments.data;

import app.data.model.LoginLog;

import h.a.f_2;

import java.util.List;

/**
 * Supplies the login-log list, returned wrapped in f_2.
 */
public interface MomentListSource {
    f_2<List<LoginLog>> loadMoments();
}
