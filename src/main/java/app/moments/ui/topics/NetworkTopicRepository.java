/*
 * Fetches class schedules for the current account's user id from the shared API, passing a fixed
 * "0" as the second argument, and maps the response through ApiResponseTransformer.
 */
package app.moments.ui.topics;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.ClassSchedule;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

import java.util.List;

public class NetworkTopicRepository implements TopicRepository {
    @Override
    public Observable<List<ClassSchedule>> loadTopics() {
        String user = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE.getApi().getClassSchedules(user, "0").map(new ApiResponseTransformer<>());
    }
}
