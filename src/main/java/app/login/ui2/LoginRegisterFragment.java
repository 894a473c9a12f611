/*
 * Dialog fragment that shows the login and registration pages in a two-page pager, with two tabs
 * to switch between them. A tab click marks that tab selected, clears the other tab and moves the
 * pager to page 0 or 1. Choosing login also posts ClearRegisterInfoEvent, which empties the
 * registration form. A successful registration arrives over EventBus and clicks the login tab,
 * which returns the user to the login page.
 */
package app.login.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brinoza.sdk.ui.widget.NoScrollViewPager;

import app.account.R;
import app.auth.remote.StringHolder;
import app.dialog.ui.BaseDialogFragment;
import app.login.event.AuthModelImpl;
import app.login.event.ClearRegisterInfoEvent;
import app.login.ui.LoginFragment;
import app.register.ui.RegisterFragment;

import androidx.fragment.app.FragmentPagerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginRegisterFragment extends BaseDialogFragment implements LoginView {

    public TextView loginTab;

    public TextView registerTab;

    public NoScrollViewPager viewPager;

    public LoginPresenter presenter;

    private void onLoginTabClick(View v) {
        loginTab.setSelected(true);
        registerTab.setSelected(false);
        viewPager.setCurrentItem(0);
        EventBus.getDefault().post(new ClearRegisterInfoEvent());
    }

    private void onRegisterTabClick(View v) {
        registerTab.setSelected(true);
        loginTab.setSelected(false);
        viewPager.setCurrentItem(1);
    }

    public static LoginRegisterFragment newInstance() {
        Bundle args = new Bundle();
        LoginRegisterFragment fragment = new LoginRegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountRegisterSuccessEvent(StringHolder holder) {
        // ThreadMode.MAIN runs this on the main thread, so the click handler can update the tabs
        // and the pager; it takes the same path as a user tap.
        loginTab.performClick();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_login_register, container, false);
        loginTab = (TextView) v.findViewById(R.id.login_tab);
        loginTab.setOnClickListener(view -> onLoginTabClick(view));
        registerTab = (TextView) v.findViewById(R.id.register);
        registerTab.setOnClickListener(view -> onRegisterTabClick(view));
        viewPager = (NoScrollViewPager) v.findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), 1) {

            @Override public Fragment getItem(int position) {
                // Page indices match the tab handlers: position 0 is login, and any other position
                // is registration.
                if (position == 0) {
                    return LoginFragment.newInstance();
                } else {
                    return RegisterFragment.newInstance();
                }
            }

            @Override public int getCount() {
                return 2;
            }
        });
        // Opens on the login page, using the same handler as a tap, which also posts the clear
        // event.
        loginTab.performClick();
        this.presenter = new LoginPresenterImpl(this, new AuthModelImpl());
        this.presenter.start();
        EventBus.getDefault().register(this);
        return v;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
        // Pairs with the registration in onCreateView, so events stop reaching this fragment once
        // its views are gone.
        EventBus.getDefault().unregister(this);
    }
}
