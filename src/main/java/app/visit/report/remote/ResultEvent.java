/*
 * Carries a submission result code from the report screen to EventBus subscribers.
 */
package app.visit.report.remote;

public class ResultEvent {

    public int code;

    public ResultEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
