/*
 * Adapts shareSessionSync to an RxJava Function so runShare can call it with the saved image path;
 * apply returns that same path.
 */
package app.project.ui;

import io.reactivex.functions.Function;

public final class ShareSessionAction implements Function {
    public final ProjectPresenterImpl presenter;

    public ShareSessionAction(ProjectPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object apply(Object file) {
        return this.presenter.shareSessionSync((String) file);
    }
}
