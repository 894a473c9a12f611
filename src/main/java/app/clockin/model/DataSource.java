package app.clockin.model;

import app.data.model.RedbagSummary;

import h.a.f_2;

/**
 * Where the red-bag summary comes from, so the remote source can be swapped out.
 */
public interface DataSource {
    f_2<RedbagSummary> loadItems();

}
