package app.phone.bind;

import app.mvp.BaseView;

/**
 * 手机号导入页面的View接口
 * 定义手机号导入页面的UI操作方法
 */
public interface PhoneBindView extends BaseView {

    /**
     * 关闭页面
     */
    void close();

    /**
     * 显示手机号到输入框
     *
     * @param value 要显示的手机号
     */
    void setNumber(String value);
}
