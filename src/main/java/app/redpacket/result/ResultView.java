/*
 * View callbacks for the red packet result page: the show methods choose which layouts and texts
 * appear, and the finish methods end the activity with a result.
 */
package app.redpacket.result;

import app.project.repository.CompanyInfoForm;

import app.mvp.BaseView;

public interface ResultView extends BaseView {
    void showRedData(CompanyInfoForm redData);

    void finishWithPrize();

    void closePage();

    void showNoneResult();

    void openRecord();

    void showResult(CompanyInfoForm data, boolean isMore);

    void finishWithDetail();

    void showErrorAndFinish(String errorMsg);

    void showContent();

    /**
     * Receives the raw flag string, and the view maps it to a click value.
     */
    void finishWithFlag(String subscribeFlag);

    void showCountdown(long countdown);

    void showWinResult(CompanyInfoForm data);

    void finishWithCode(String result);

    void showEmptyResult();

    void finishWithSuccess();
}
