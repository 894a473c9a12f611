/*
 * Contract for loading a project's media groups as an observable list.
 */
package app.project.data3;

import app.data.model.MediaGroup;

import io.reactivex.Observable;

import java.util.List;

public interface ItemSource {

    Observable<List<MediaGroup>> fetchItems(String projectId);
}
