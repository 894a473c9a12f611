package app.moments.ui.topics;

import app.data.model.ClassSchedule;

import h.a.f_2;

import java.util.List;

public interface TopicRepository {
    /**
     * Loads the class schedules that serve as topic tabs.
     */
    f_2<List<ClassSchedule>> loadTopics();
}
