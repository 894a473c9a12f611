package app.project.detail;

import h.a.p.d_2;

/**
 * Shares the text to the WeChat timeline as a side effect, then passes the same text on unchanged.
 */
public final class ProjectNameMapper implements d_2 {
    public final ProjectDetailPresenter presenter;

    public ProjectNameMapper(ProjectDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object a(Object obj) {
        ProjectDetailPresenter presenter = this.presenter;
        // The input must be a String or the cast throws ClassCastException.
        String text = (String) obj;
        presenter.shareToWeChatTimelineSync(text);
        return text;
    }
}
