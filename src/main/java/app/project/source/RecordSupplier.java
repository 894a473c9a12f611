/*
 * Contract for any source that loads a message list as an Observable.
 */
package app.project.source;

import app.data.model.MessageList;

import io.reactivex.Observable;

public interface RecordSupplier {

    Observable<MessageList> load();
}
