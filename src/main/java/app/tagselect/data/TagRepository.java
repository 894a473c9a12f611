/*
 * Source of the selectable tags, delivered as an Observable list of CheckItems.
 */
package app.tagselect.data;

import app.data.model.CheckItem;

import io.reactivex.Observable;

import java.util.List;

public interface TagRepository {

    Observable<List<CheckItem>> loadTags();
}
