package app.share.v2.repo;

import app.data.model.ShareType;

import h.a.f_2;

import java.util.List;

/**
 * Source of the share types shown as tabs.
 */
public interface TabRepository {
    /**
     * Order is whatever the server returns; the presenter reorders it.
     */
    f_2<List<ShareType>> loadTabs(String projectId);
}
