/*
 * Presenter for TextInputView. subscribe fills the field with the account's current nickname.
 * submit checks the text and sends non-empty text through DataSource.load. On a successful
 * response it shows the server message and closes the screen; errors go to ErrorConsumer and the
 * screen stays open.
 */
package app.text.input;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.R;
import app.account.api.AccountRouter;
import app.data.model.BaseResponse;
import app.data.remote.DataSource;

import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;

import g.t.a.g_2;

public class TextInputPresenterImpl extends BasePresenter2 implements TextInputPresenter {

    public final TextInputView view;
    public final DataSource repository;

    public TextInputPresenterImpl(@NonNull TextInputView view,
                                  @NonNull DataSource repository) {
        this.view = view;
        this.repository = repository;
    }

    public static TextInputView getView(TextInputPresenterImpl presenter) {
        return presenter.view;
    }

    @Override
    public void subscribe() {
        super.subscribe();

        // The nickname goes straight to setText, which reads its length, so it must not be null.
        String nickname = AccountRouter.getService().getAccount().getNickname();

        view.setText(nickname);
    }

    @Override
    public void submit(String content) {
        // Null or empty text, e.g. "", only shows the hint toast and sends no request.
        if (TextUtils.isEmpty(content)) {
            view.showToastById(R.string.text_input_hint);
            return;
        }

        repository.load(content)
                .compose(new LoadingTransformer<>(view, false))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<BaseResponse>(view) {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        super.accept(response);
                        // The toast is shown before close, which finishes the activity with
                        // RESULT_OK.
                        getView(TextInputPresenterImpl.this).showToast(response.getMessage());
                        getView(TextInputPresenterImpl.this).close();
                    }
                }, new ErrorConsumer(view));
    }
}
