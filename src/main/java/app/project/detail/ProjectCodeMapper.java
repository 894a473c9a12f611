package app.project.detail;

import h.a.p.d_2;

/**
 * Shares the text to a WeChat session as a side effect and returns the same text unchanged.
 */
public final class ProjectCodeMapper implements d_2 {
    public final ProjectDetailPresenter presenter;

    public ProjectCodeMapper(ProjectDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object a(Object obj) {
        ProjectDetailPresenter presenter = this.presenter;
        // The input must be a String or the cast throws ClassCastException.
        String text = (String) obj;
        presenter.shareToWeChatSessionSync(text);
        return text;
    }
}
