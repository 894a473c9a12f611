package app.project.share;

import io.reactivex.functions.Function;

/**
 * Adapts shareToTarget to an Rx Function. It returns the input path so the stream value stays
 * unchanged.
 */
public final class ShareStepFunction implements Function {
    public final ProjectSharePresenter presenter;
    public final int index;

    public ShareStepFunction(ProjectSharePresenter workingSpacePresenter, int i) {
        this.presenter = workingSpacePresenter;
        this.index = i;
    }


    @Override
    public final Object apply(Object obj) {
        ProjectSharePresenter workingSpacePresenter = this.presenter;
        int index = this.index;
        String str = (String) obj;
        workingSpacePresenter.shareToTarget(index, str);
        return str;
    }
}
