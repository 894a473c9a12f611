/*
 * Passes a String through an Rx map step unchanged, first calling the presenter's shareToQqSync
 * with it. Any input that is not a String throws ClassCastException.
 */
package app.project.detail;

import io.reactivex.functions.Function;

public final class ProjectTitleMapper implements Function {
    public final ProjectDetailPresenter presenter;

    public ProjectTitleMapper(ProjectDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object apply(Object input) {
        String text = (String) input;
        presenter.shareToQqSync(text);
        return text;
    }
}
