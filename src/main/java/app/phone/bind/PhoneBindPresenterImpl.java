/*
 * Checks the number from the view, submits it through SmsCodeSource and reacts to the reply; it
 * also keeps the prefilled number in sync with the input field.
 */
package app.phone.bind;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.StringRes;
import app.data.model.BaseResponse;
import app.phone.bind.source.SmsCodeSource;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;

import g.t.a.g_2;

/**
 * 手机号导入页面的Presenter实现类
 */
public class PhoneBindPresenterImpl extends BasePresenter2 implements PhoneBindPresenter {
    /**
     * 视图层接口
     */
    public final PhoneBindView view;

    /**
     * 手机号数据
     */
    public String data;

    /**
     * 数据层接口(封装了数据获取的逻辑)
     */
    public final SmsCodeSource model;

    /**
     * 构造函数
     *
     * @param view  视图层接口
     * @param model 数据层接口(封装了数据获取的逻辑)
     */
    public PhoneBindPresenterImpl(PhoneBindView view, SmsCodeSource model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void submitCode(String code) {
        // An empty or null code only shows the inputEmpty toast, and no request is sent.
        if (TextUtils.isEmpty(code)) {
            view.showToastById(StringRes.inputEmpty);
            return;
        }

        // The view is cast to Fragment here, so it must be a Fragment.
        model.fetchSmsCode(code).compose(new LoadingTransformer<>(view, false))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<BaseResponse>(view) {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        super.accept(baseResponse);
                        // A reply code of 1 closes the page. The server message is shown as a
                        // toast for every reply, whether it succeeds or not.
                        if(baseResponse.getCode() == 1){
                            PhoneBindPresenterImpl.this.view.close();
                        }
                        PhoneBindPresenterImpl.this.view.showToast(baseResponse.getMessage());
                    }
                }, new ErrorConsumer(view));
    }

    @Override
    public void saveNumber(String data) {
        // Keeps the number in data and writes it into the view's input field.
        this.data = data;
        view.setNumber(data);
    }
}
