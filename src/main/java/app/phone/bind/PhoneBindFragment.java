/*
 * Shows a phone number input prefilled from the "number" argument and submits what the user types
 * through PhoneBindPresenterImpl, backed by NetworkSmsCodeSource. onCreateView wires the back and
 * submit buttons, binds the input, then creates the presenter and feeds it the argument. A
 * successful submit makes the presenter call close, which finishes the activity with RESULT_OK.
 */
package app.phone.bind;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.IdRes;
import app.LayoutRes;
import app.phone.bind.source.NetworkSmsCodeSource;
import app.mvp.BaseFragment;

/**
 * 手机号导入页面的Fragment实现类
 * 实现了PhoneBindView接口，用于展示手机号导入页面并处理用户交互
 */
public class PhoneBindFragment extends BaseFragment implements PhoneBindView {

    public EditText numberInput;

    public PhoneBindPresenter presenter;

    /**
     * 创建手机号导入Fragment实例
     *
     * @return 手机号导入Fragment实例
     */
    public static PhoneBindFragment newInstance(String content) {
        Bundle args = new Bundle();
        // Stored under "number"; onCreateView reads it back with an empty-string default.
        args.putString("number", content);
        PhoneBindFragment fragment = new PhoneBindFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void close() {
        // RESULT_OK is set only here, so the caller can tell a completed bind from the back
        // button, which finishes without setting a result.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragmentPhoneBind, container, false);
        //绑定点击事件
        view.findViewById(IdRes.back).setOnClickListener(this::onBackClicked);
        view.findViewById(IdRes.submit).setOnClickListener(this::onSubmitClicked);
        //绑定输入框
        numberInput = view.findViewById(IdRes.numberInput);

        //初始化presenter
        presenter = new PhoneBindPresenterImpl(this, new NetworkSmsCodeSource());
        // numberInput must already be bound at this point, because saveNumber pushes the value
        // straight into it through setNumber.
        String number = getArguments().getString("number", "");
        presenter.saveNumber(number);
        presenter.onViewReady();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detach();
    }

    /**
     * 返回按钮点击事件处理
     */
    private void onBackClicked(View view) {
        getActivity().finish();
    }

    /**
     * 提交按钮点击事件处理
     */
    private void onSubmitClicked(View view) {
        // The raw text is passed on as is; the presenter rejects an empty string before any
        // request is made.
        String code = numberInput.getText().toString();
        presenter.submitCode(code);
    }

    @Override
    public void setNumber(String value) {
        numberInput.setText(value);
    }
}
