/*
 * Supplies the list of checkable entries as an Observable.
 */
package app.ui.select.model;

import app.data.model.CheckItem;

import io.reactivex.Observable;

import java.util.List;

public interface ItemSource {
    Observable<List<CheckItem>> loadItems();
}
