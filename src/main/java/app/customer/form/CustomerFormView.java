/*
 * Callbacks that CustomerFormPresenter uses to drive the customer form, on top of BaseView
 * messages such as showToastById.
 */
package app.customer.form;

import app.mvp.BaseView;
import app.data.model.CheckItem;

import java.util.List;

public interface CustomerFormView extends BaseView {

    // 保存成功
    void onSaveSuccess(String msg);

    // 设置当前需要显示dialog的字段区分不同字段
    void setCurrentField(String currentField);

    // 显示选择数据
    void showOptions(List<CheckItem> options, List<String> results);

    // 设置默认选中的产品类型
    void setProduct(String key, String product);
}
