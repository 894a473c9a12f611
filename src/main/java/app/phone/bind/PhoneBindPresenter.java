package app.phone.bind;

import app.mvp.BasePresenter;

/**
 * 手机号导入页面的Presenter接口
 * 定义手机号导入的业务逻辑操作
 */
public interface PhoneBindPresenter extends BasePresenter {

    /**
     * 提交输入框中的内容
     *
     * @param code 用户输入的内容
     */
    void submitCode(String code);

    /**
     * 保存手机号数据
     *
     * @param data 要保存的手机号数据
     */
    void saveNumber(String data);
}
