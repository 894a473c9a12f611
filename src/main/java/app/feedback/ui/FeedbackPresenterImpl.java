/*
 * Drives the feedback dialog. The item set before subscribe decides both the starting screen and
 * which repository call submit uses. With an item, the title is the product-feedback string, the
 * text starts as the item's content, and submit sends the item's id. Without one, the title is the
 * other-feedback string, the text starts empty, and submit goes through fetchMyFeedback, which
 * adds the current user's id. Each request shows loading through LoadingTransformer and reports
 * failures through ErrorConsumer.
 */
package app.feedback.ui;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.app.client.main.R;
import app.data.model.BaseResponse;
import app.data.model.CommonLanguages;
import app.feedback.data.FeedbackRepository;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;

public class FeedbackPresenterImpl extends BasePresenter2 implements FeedbackPresenter {

    public final FeedbackView view;

    public final FeedbackRepository repository;

    /**
     * Null selects general feedback; it is set through setItem and read in both subscribe and
     * submit.
     */
    public CommonLanguages.CommonLanguage item;

    public FeedbackPresenterImpl(FeedbackView view, FeedbackRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void setItem(CommonLanguages.CommonLanguage item) {
        this.item = item;
    }

    @Override
    public void subscribe() {
        super.subscribe();

        if (item != null) {
            view.setTitle(R.string.title_feedback_product);
            view.setContent(item.getContent());
        } else {
            view.setTitle(R.string.title_feedback_other);
            view.setContent("");
        }
    }

    @Override
    public void submit(String content) {
        // Null or empty text is dropped silently, with no request and no toast.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        if (item != null) {
            // The view is cast to Fragment when the request is built, so a view that is not a
            // Fragment throws ClassCastException here.
            repository.fetchFeedback(item.getId(), content)
                    .compose(new LoadingTransformer<>(view, false))
                    .as(g.t.a.g_2.a((Fragment) view))
                    .b(new ResponseConsumer<BaseResponse>(view) {
                                @Override
                                public void accept(BaseResponse response) throws Exception {
                                    // The base consumer's handling runs first, and then the reply
                                    // code decides what happens next.
                                    super.accept(response);

                                    // code 1: accepted, show the message and close
                                    if (response.getCode() == 1) {
                                        FeedbackPresenterImpl.this.view.showToast(response.getMessage());

                                        FeedbackPresenterImpl.this.view.closeWithSuccess();
                                    } else {
                                        // Any other code only shows the server's message and
                                        // leaves the dialog open with its text.
                                        FeedbackPresenterImpl.this.view.showToast(response.getMessage());
                                    }
                                }
                            }
                            , new ErrorConsumer(view));
        } else {
            // The typed text goes to fetchMyFeedback unchanged.
            repository.fetchMyFeedback(content)
                    .compose(new LoadingTransformer<>(view, false))
                    .as(g.t.a.g_2.a((Fragment) view))
                    .b(new ResponseConsumer<BaseResponse>(view) {
                                @Override
                                public void accept(BaseResponse response) throws Exception {
                                    super.accept(response);

                                    // Same outcome as the item branch: code 1 shows a toast and
                                    // closes with RESULT_OK, and any other code only shows a
                                    // toast.
                                    if (response.getCode() == 1) {
                                        FeedbackPresenterImpl.this.view.showToast(response.getMessage());

                                        FeedbackPresenterImpl.this.view.closeWithSuccess();
                                    } else {
                                        FeedbackPresenterImpl.this.view.showToast(response.getMessage());
                                    }
                                }
                            }
                            , new ErrorConsumer(view));
        }
    }

}
