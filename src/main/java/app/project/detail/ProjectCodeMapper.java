/*
 * Passes a String through an Rx map step unchanged, first calling the presenter's
 * shareToWeChatSessionSync with it. Any input that is not a String throws ClassCastException.
 */
package app.project.detail;

import io.reactivex.functions.Function;

public final class ProjectCodeMapper implements Function {
    public final ProjectDetailPresenter presenter;

    public ProjectCodeMapper(ProjectDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object apply(Object input) {
        String text = (String) input;
        presenter.shareToWeChatSessionSync(text);
        return text;
    }
}
