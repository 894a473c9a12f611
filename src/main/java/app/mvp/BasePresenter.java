package app.mvp;

/**
 * A screen's presenter. Screens call the lifecycle names below; each presenter overrides the ones
 * it uses.
 */
public interface BasePresenter {

    default void start() {
    }

    default void subscribe() {
    }

    default void unsubscribe() {
    }

    default void destroy() {
    }

    default void detach() {
    }

    default void attach() {
    }

    default void loadHomeData() {
    }

    default void loadCompanyGroups() {
    }

    default void initialize() {
    }

    default void init() {
    }

    default void detachView() {
    }

    default void onStart() {
    }

    default void onResume() {
    }

    default void onDestroy() {
    }

    default void loadDetail() {
    }

    default void release() {
    }

    default void onViewReady() {
    }

    default void loadData() {
    }
}
