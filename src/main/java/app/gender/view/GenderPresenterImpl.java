/*
 * Connects the gender view to the repository. start shows the gender stored on the current
 * account, and setGender submits a new value with a loading indicator. On success it stores the
 * gender locally, shows the server message and closes the view; errors go to ErrorConsumer.
 */
package app.gender.view;

import androidx.fragment.app.Fragment;

import app.account.api.AccountRouter;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.data.model.BaseResponse;
import app.gender.data.GenderRepository;
import g.t.a.g_2;

public class GenderPresenterImpl extends BasePresenter2 implements GenderPresenter {

    public final GenderView view;
    public final GenderRepository repository;

    public GenderPresenterImpl(GenderView view, GenderRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void setGender(String gender) {
        repository.fetchGenderInfo(gender)
                .compose(new LoadingTransformer<>(view,false))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<BaseResponse>(view) {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        // The base consumer runs first, and the local account is updated only if
                        // it returns without throwing.
                        super.accept(baseResponse);
                        String accountId = AccountRouter.getService().getAccount().getAccountId();
                        AccountRouter.getService().updateAccountGender(accountId,gender);
                        view.showToast(baseResponse.getMessage());
                        view.close();
                    }
                }, new ErrorConsumer(view));
    }

    @Override
    public void start() {
        super.start();
        String gender = AccountRouter.getService().getAccount().getGender();
        view.showGender(gender);
    }

}
