/*
 * Loads the entry list from SolvoNorModel and deletes entries, reporting results to SolvoNorView.
 * start() triggers the first load. A delete the server accepts triggers a reload, so the list
 * matches the server after each accepted removal.
 */
package app.solvonor;

import androidx.fragment.app.Fragment;

import app.data.model.BaseResponse;
import app.data.model.CommonLanguages;
import app.data.model.CommonLanguages.CommonLanguage;
import app.solvonor.data.SolvoNorModel;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import g.t.a.g_2;

import java.util.List;

public class SolvoNorPresenterImpl extends
    BasePresenter2
    implements SolvoNorPresenter {
  public final SolvoNorModel model;
  public final SolvoNorView view;

  public SolvoNorPresenterImpl(SolvoNorView view, SolvoNorModel model) {
    this.view = view;
    this.model = model;
  }

  @Override
  public void loadExpressions() {
    // The model's wrapper object is unwrapped to its list before it reaches the consumer.
    model.fetchExpressions()
        .map(CommonLanguages::getCommonLanguageList)
        .compose(new LoadingTransformer<>())
        .as(g_2.a((Fragment) view))
        .b(new ResponseConsumer<List<CommonLanguage>>() {
          @Override
          public void accept(List<CommonLanguage> data) throws Exception {
            super.accept(data);
            // A non-empty list is shown; an empty list and a failed request both end in showEmpty.
            if (data.size()>0)
            view.showExpressions(data);
            else
            view.showEmpty();
          }
        }, new ErrorConsumer(view) {
          @Override
          public void accept(Throwable throwable) throws Exception {
            super.accept(throwable);
            view.showEmpty();
          }
        });

  }

  @Override
  public void start() {
    // Base start runs before the first load.
    super.start();
    loadExpressions();
  }

  @Override
  public void deleteExpression(CommonLanguage data) {
    model.removeExpression(data.getId())
        .compose(new LoadingTransformer<>(view, false))
        .as(g_2.a((Fragment) view))
        .b(new ResponseConsumer<BaseResponse>(view) {
          @Override
          public void accept(BaseResponse response) throws Exception {
            super.accept(response);
            // code 1 means the server accepted the deletion
            if (response.getCode()==1){
              view.showToast(response.getMessage());
              //刷新
              loadExpressions();
            }
            else {
              // Any other code shows the server's message and leaves the list as it is.
              view.showToast(response.getMessage());
            }
          }
        }, new ErrorConsumer(view));
  }

}
