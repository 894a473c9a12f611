/*
 * Adapts shareQzoneSync to an RxJava Function so runShare can call it with the saved image path;
 * apply returns that path.
 */
package app.project.ui;

import io.reactivex.functions.Function;

public final class ShareQzoneAction implements Function {
    public final ProjectPresenterImpl presenter;

    public ShareQzoneAction(ProjectPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object apply(Object file) {
        return this.presenter.shareQzoneSync((String) file);
    }
}
