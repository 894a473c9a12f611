/*
 * Presenter for the reason form. init stores the action key, preparation id and status, and asks
 * the view to show the date row for chargeback and backToRaise. submitReason rejects an empty
 * reason, then dispatches on the action. Chargeback and backToRaise also need a date set through
 * setDate, while reject sends the status instead. Each success passes the server message and a
 * code of 0, 5 or 3 to showResult.
 */
package app.reason.apply;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.R;
import app.data.model.ResultMessage2;
import app.reason.data.ReasonRepository;

import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;

import g.t.a.g_2;

public class ApplyPresenterImpl extends BasePresenter2 implements ApplyPresenter {

  public final ApplyView view;
  public final ReasonRepository repository;

  public String indentity;
  public String preparationId;
  public String status;
  public String date;

  public ApplyPresenterImpl(ApplyView view,
      ReasonRepository repository) {
    this.view = view;
    this.repository = repository;
    // Starts empty so the date checks fail until setDate is called.
    date = "";
  }

  @Override public void submitReason(String reason) {
    if (TextUtils.isEmpty(reason)) {
      view.showError(indentity);
      return;
    }
    // Any other key does nothing.
    switch (indentity) {
      case "reject":
        submitReject(reason);
        break;
      case "chargeback":
        submitChargeback(reason);
        break;
      case "backToRaise":
        submitBackToRaise(reason);
        break;
    }
  }

  @Override public void init(String indentity, String preparationId, String status) {
    this.indentity = indentity;
    this.preparationId = preparationId;
    this.status = status;

    if ("backToRaise".equals(indentity)){
      view.showDateLimit(R.string.string_100016,R.string.string_100019);
    }else if ("chargeback".equals(indentity)){
      view.showDateLimit(R.string.string_100030,R.string.string_100032);
    }
  }

  public final void submitChargeback(String reason){
    // The error toast reuses the date hint that showDateLimit set for chargeback.
    if (TextUtils.isEmpty(date)){
      view.showToastById(R.string.string_100032);
      return;
    }
    repository.submitChargeback(preparationId,reason,date).compose(new LoadingTransformer<>())
        .as(g_2.a((Fragment) view)).b(new ResponseConsumer<ResultMessage2>(
        view) {
      @Override public void accept(ResultMessage2 resultMessage) throws Exception {
        super.accept(resultMessage);
        // Code 5 marks chargeback in the posted ReasonResult; backToRaise uses 3 and reject uses
        // 0.
        ApplyPresenterImpl.this.view.showResult(resultMessage.getMessage(),5);
      }
    }, new ErrorConsumer(view));
  }

  public final void submitBackToRaise(String reason){
    if (TextUtils.isEmpty(date)){
      view.showToastById(R.string.string_100019);
      return;
    }
    repository.submitBackToRaise(preparationId,reason,date).compose(new LoadingTransformer<>())
        .as(g_2.a((Fragment)view)).b(new ResponseConsumer<ResultMessage2>(view) {
      @Override public void accept(ResultMessage2 resultMessage) throws Exception {
        super.accept(resultMessage);
        ApplyPresenterImpl.this.view.showResult(resultMessage.getMessage(),3);
      }
    }, new ErrorConsumer(view));
  }

  public final void submitReject(String reason){
    repository.submitReject(preparationId,status,reason).compose(new LoadingTransformer<>())
        .as(g_2.a((Fragment)view)).b(new ResponseConsumer<ResultMessage2>(view) {
      @Override public void accept(ResultMessage2 resultMessage) throws Exception {
        super.accept(resultMessage);
        ApplyPresenterImpl.this.view.showResult(resultMessage.getMessage(),0);
      }
    }, new ErrorConsumer(view));
  }

  @Override public void setDate(String date) {
    this.date = date;
  }
}
