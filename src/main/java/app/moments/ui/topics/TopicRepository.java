/*
 * Contract for loading the class schedule list as an Observable.
 */
package app.moments.ui.topics;

import app.data.model.ClassSchedule;

import io.reactivex.Observable;

import java.util.List;

public interface TopicRepository {
    Observable<List<ClassSchedule>> loadTopics();
}
