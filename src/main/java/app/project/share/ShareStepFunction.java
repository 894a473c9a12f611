/*
 * Lets shareWithProcessor hand a saved file path to ProjectSharePresenter.shareToTarget using a
 * fixed action index, and returns that path unchanged.
 */
package app.project.share;

import io.reactivex.functions.Function;

public final class ShareStepFunction implements Function {
    public final ProjectSharePresenter presenter;
    public final int index;

    public ShareStepFunction(ProjectSharePresenter presenter, int index) {
        this.presenter = presenter;
        this.index = index;
    }


    @Override
    public final Object apply(Object input) {
        String path = (String) input;
        presenter.shareToTarget(index, path);
        return path;
    }
}
