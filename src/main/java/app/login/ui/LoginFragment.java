/*
 * Login screen shown as a dialog fragment. It offers password login, SMS-code login and WeChat
 * login, plus a popup list of saved accounts. onCreateView binds every widget, creates and starts
 * a LoginPresenterImpl, then tries to look up the device's city. From then on the presenter drives
 * all visible state back through the LoginView methods here, and clicks are forwarded to it. After
 * a successful login the presenter calls notifyLogin, which routes onward and closes the activity.
 * EventBus events from registration and WeChat authorisation arrive on the main thread between the
 * register call in onCreateView and the unregister call in onDestroyView.
 */
package app.login.ui;

import org.greenrobot.eventbus.Subscribe;
import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.R;
import app.account.api.AccountRouter;
import app.account.model.Account;
import app.auth.remote.StringHolder;
import app.data.model.IdNamePair;
import app.dialog.ui.BaseDialogFragment;
import app.launcher.LaunchRouter;
import app.login.data.AccountRepositoryImpl;
import app.service.ServiceLocator;
import app.wechat.AuthEvent;
import app.wechat.WeChatAuth;
import app.wechat.WeChatRespEvent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;
import com.sankuai.waimai.router.Router;

import g.t.a.g_2;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.ThreadMode;

public class LoginFragment extends BaseDialogFragment implements LoginView {

    public FrameLayout accountSwitchButton;
    public TextView rememberText;
    public EditText codePhoneEdit;
    public ImageView phoneClearIcon;
    public LinearLayout passwordLoginLayout;
    public LinearLayout codeLoginLayout;
    public TextView sendCodeButton;
    public ImageView passwordToggleIcon;
    public EditText phoneEdit;
    public AccountAdapter accountAdapter;
    public TextView submitButton;
    public TextView switchModeButton;
    public PopupWindow accountPopup;
    public ImageView agreementIcon;
    public EditText passwordEdit;
    public EditText codeEdit;
    public ImageView codeClearIcon;
    /**
     * Pixel offset used on both axes when the account popup drops below phoneEdit.
     * initAccountPopup sets it to -5dp, for example -15 px at density 3.
     */
    public int popupOffset;

    /**
     * A new presenter is created in each onCreateView and destroyed in onDestroyView. Every click
     * handler and event subscriber calls it, so none of them may run outside that window.
     */
    public LoginPresenter presenter;

    /**
     * Kept only so onDestroyView can remove the location update registration. It is null until
     * locateCity registers one, and null again after teardown.
     */
    private LocationListener locationListener;

    public LoginFragment() {
    }

    /**
     * Always attaches an empty arguments bundle; no values are passed in.
     */
    public static LoginFragment newInstance() {
        Bundle bundle = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountRegisterSuccessEvent(StringHolder holder) {
        phoneEdit.setText(holder.getValue());
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthEvent(AuthEvent event) {
        showToastById(R.string.binding_auth_app);
        presenter.loginWithWeChat(event);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatRespEvent(WeChatRespEvent event) {
        if (event.getType() == 1 && !event.isSuccess()) {
            showToastById(R.string.bind_wx_app_failed);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The subscribers below touch views and the presenter, so this registration must be
        // matched by the unregister at the end of onDestroyView. EventBus rejects a second
        // register of the same subscriber.
        EventBus.getDefault().register(this);

        View view = inflater.inflate(R.layout.fragment_login, container, false);

        passwordLoginLayout = view.findViewById(R.id.layout_7);
        phoneEdit = view.findViewById(R.id.edit_0);
        // Shows the clear icon only while the phone field has text. The watcher reads
        // phoneClearIcon, which is assigned a few lines below, so the field must not change before
        // then.
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    phoneClearIcon.setVisibility(View.INVISIBLE);
                } else {
                    phoneClearIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        phoneEdit.requestFocus();
        // Builds accountAdapter and accountPopup before the presenter starts, because the
        // presenter's saved-account load ends in showAccounts on the adapter.
        initAccountPopup();
        phoneClearIcon = view.findViewById(R.id.iv_11);
        phoneClearIcon.setOnClickListener(this::clearPhoneAndPassword);

        accountSwitchButton = view.findViewById(R.id.framelayout_0);
        accountSwitchButton.setOnClickListener(this::showAccountPopup);
        passwordEdit = view.findViewById(R.id.edit_1);
        passwordToggleIcon = view.findViewById(R.id.iv_10);
        passwordToggleIcon.setOnClickListener(this::onPasswordIconClick);
        rememberText = view.findViewById(R.id.txt_3);
        rememberText.setOnClickListener(this::onRememberClick);
        codeLoginLayout = view.findViewById(R.id.layout_8);
        codePhoneEdit = view.findViewById(R.id.edit_2);
        // Same clear-icon rule for the code form. Here too, codeClearIcon is only assigned after
        // the watcher is attached.
        codePhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    codeClearIcon.setVisibility(View.INVISIBLE);
                } else {
                    codeClearIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        codeClearIcon = view.findViewById(R.id.iv_12);
        codeClearIcon.setOnClickListener(this::clearCodeInputs);
        sendCodeButton = view.findViewById(R.id.txt_6);
        // clicks throttled to one per second, disposed with the fragment's lifecycle
        RxView.clicks(sendCodeButton)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .as(g_2.a(this))
                .a(this::onSendCodeClick);
        codeEdit = view.findViewById(R.id.edit_3);
        view.findViewById(R.id.btn_5).setOnClickListener(this::openResetPassword);
        // submitButton gets its click handler from showPasswordLogin or showCodeLogin, so the
        // handler changes whenever the login mode changes.
        submitButton = view.findViewById(R.id.btn_4);
        // This only starts WeChat authorisation. The result comes back later as an AuthEvent or
        // WeChatRespEvent through the subscribers above.
        view.findViewById(R.id.txt_8).setOnClickListener(v -> WeChatAuth.requestAuth());
        switchModeButton = view.findViewById(R.id.txt_9);
        switchModeButton.setOnClickListener(this::onSwitchModeClick);
        agreementIcon = view.findViewById(R.id.iv_14);
        agreementIcon.setOnClickListener(this::onAgreementClick);
        view.findViewById(R.id.btn_6).setOnClickListener(this::openAgreement);

        // start shows the password form and loads saved accounts, so every view field above must
        // already be bound when it runs.
        presenter = new LoginPresenterImpl(this, new AccountRepositoryImpl());
        presenter.start();

        // Below API 23 the city lookup runs directly. From API 23 on it runs only when both
        // location permissions are already held. Otherwise it waits for onRequestPermissionsResult
        // with request code 100.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) ==
                            PackageManager.PERMISSION_GRANTED
                    ) {
                locateCity();
            } else {
                requestPermissions(
                        new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        },
                        100
                );
            }
        } else {
            locateCity();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Tears down in this order: dismiss the popup, remove location updates, destroy the
        // presenter, stop event delivery. The listener is set to null so a second pass skips the
        // removal.
        if (accountPopup != null) {
            accountPopup.dismiss();
        }

        if (locationListener != null) {
            LocationManager locationManager = (LocationManager)
                    getContext().getSystemService(Context.LOCATION_SERVICE);
            locationManager.removeUpdates(locationListener);
            locationListener = null;
        }

        presenter.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result, for fine location, is checked. A grant there retries the city
        // lookup. A denial leaves the presenter's city as the empty string that start sets.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locateCity();
            }
        }
    }

    /**
     * Clears both password-form fields. Emptying the phone field also hides this icon through the
     * watcher.
     */
    private void clearPhoneAndPassword(View view) {
        phoneEdit.setText("");
        passwordEdit.setText("");
    }

    private void showAccountPopup(View view) {
        // Drops the saved-account list below the phone field, shifted by popupOffset on both axes.
        accountPopup.showAsDropDown(phoneEdit, popupOffset, popupOffset);
    }

    private void onPasswordIconClick(View view) {
        presenter.togglePasswordVisibility();
    }

    private void onRememberClick(View view) {
        presenter.toggleRememberLogin();
    }

    private void clearCodeInputs(View view) {
        codePhoneEdit.setText("");
        codeEdit.setText("");
    }

    private void onSendCodeClick(Object unit) throws Exception {
        // Reads the number from the code form's phone field, not the password form's. The
        // presenter checks it for emptiness before requesting.
        presenter.sendVerifyCode(codePhoneEdit.getText().toString());
    }

    private void openResetPassword(View v) {
        Router.startUri(getContext(), "/start_reset_password");
    }

    private void onSwitchModeClick(View view) {
        presenter.switchLoginMode();
    }

    private void onAgreementClick(View view) {
        presenter.toggleAgreement();
    }

    private void openAgreement(View v) {
        Router.startUri(getContext(), "/start_agreement");
    }

    /**
     * Both forms call the same presenter login method, and the presenter's own mode decides which
     * checks apply. The two agree because showPasswordLogin and showCodeLogin each attach the
     * matching handler.
     */
    private void onPasswordLoginClick(View view) {
        presenter.login(phoneEdit.getText().toString(), passwordEdit.getText().toString());
    }

    private void onCodeLoginClick(View view) {
        presenter.login(codePhoneEdit.getText().toString(), codeEdit.getText().toString());
    }

    @Override
    public void showPasswordMasked() {
        // Masks the password and puts the cursor back at the end of the text after the
        // transformation changes.
        passwordToggleIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_eye_closed));
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordEdit.setSelection(passwordEdit.getText().length());
    }

    @Override
    public void showAccounts(List<Account> accounts) {
        // Replaces the adapter's data with the given list; the popup's rows follow it.
        accountAdapter.setNewInstance(accounts);
    }

    @Override
    public void removeAccountAt(int index) {
        // Removes one row by position. The index comes from the presenter's own accounts list.
        accountAdapter.removeAt(index);
    }

    @Override
    public void showAccountSwitcher() {
        // Gives the switch button a fixed 44dp width before showing it, for example 132 px at
        // density 3. hideAccountSwitcher sets the width back to 0.
        accountSwitchButton.getLayoutParams().width = (int) (44f * getResources().getDisplayMetrics().density);
        accountSwitchButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPasswordLogin() {
        // The password form becomes visible and the code form becomes invisible, though still laid
        // out. The submit button is rewired to the password handler.
        passwordLoginLayout.setVisibility(View.VISIBLE);
        codeLoginLayout.setVisibility(View.INVISIBLE);
        submitButton.setOnClickListener(this::onPasswordLoginClick);
        switchModeButton.setText(R.string.login_mode_password);
        switchModeButton.setCompoundDrawablesWithIntrinsicBounds(
                null,
                getResources().getDrawable(R.drawable.ic_login_mode_password),
                null,
                null
        );
    }

    @Override
    public void showCodeLogin() {
        // Mirror of showPasswordLogin for the code form: the submit button now sends the phone
        // number and verification code.
        passwordLoginLayout.setVisibility(View.INVISIBLE);
        codeLoginLayout.setVisibility(View.VISIBLE);
        submitButton.setOnClickListener(this::onCodeLoginClick);
        switchModeButton.setText(R.string.login_mode_code);
        switchModeButton.setCompoundDrawablesWithIntrinsicBounds(
                null,
                getResources().getDrawable(R.drawable.ic_login_mode_code),
                null,
                null
        );
    }

    @Override
    public void showPasswordPlain() {
        // Shows the password as plain text and keeps the cursor at the end, as showPasswordMasked
        // does.
        passwordToggleIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_eye_open));
        passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        passwordEdit.setSelection(passwordEdit.getText().length());
    }

    @Override
    public void showRememberChecked() {
        // The remember state is shown only by the left drawable of rememberText. The checked state
        // is kept in the presenter.
        rememberText.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_remember_checked,
                0,
                0,
                0
        );
    }

    @Override
    public void showRememberUnchecked() {
        rememberText.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_remember_unchecked,
                0,
                0,
                0
        );
    }

    @Override
    public void hideAccountSwitcher() {
        // Zero times density is always 0 px, so the button collapses as well as becoming
        // invisible.
        accountSwitchButton.getLayoutParams().width = (int) (0f * getResources().getDisplayMetrics().density);
        accountSwitchButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setAgreed(boolean agreed) {
        // Only swaps the icon. The agreed flag itself lives in the presenter, which calls this
        // after each toggle.
        if (agreed) {
            agreementIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_agreement_checked));
        } else {
            agreementIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_agreement_unchecked));
        }
    }

    @Override
    public void showCountdown(int countdown) {
        // send_again is a format string that receives the remaining seconds, for example 59 on the
        // first tick.
        sendCodeButton.setText(String.format(getString(R.string.send_again), countdown));
    }

    @Override
    public void disableSendCode() {
        sendCodeButton.setEnabled(false);
    }

    @Override
    public void enableSendCode() {
        sendCodeButton.setEnabled(true);
        // Restores the default label, replacing the countdown text.
        sendCodeButton.setText(R.string.send_verify_code_text);
    }

    @Override
    public void notifyLogin() {
        AccountRouter.getService().notifyLogin();

        Account account = AccountRouter.getService().getAccount();
        IdNamePair company = new IdNamePair();
        company.setId(account.getCityId());
        company.setName(account.getCity());
        ServiceLocator.getService().setCurrentCompany(company);

        LaunchRouter.routeOnLaunch(getContext());

        getActivity().finish();
    }

    public final void initAccountPopup() {
        // Inflated without a parent because it becomes the popup's content view. Clicks on the two
        // item icons go to onAccountChildClick.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_account_list, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerview_1);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        accountAdapter = new AccountAdapter();
        accountAdapter.addChildClickViewIds(R.id.iv_9, R.id.iv_27);
        accountAdapter.setOnItemChildClickListener(this::onAccountChildClick);
        recyclerView.setAdapter(accountAdapter);

        // Popup width is the screen width minus 86dp, for example 1080 - 86 × 3 = 822 px at
        // density 3. Its height wraps the list.
        int width = (int) (getResources().getDisplayMetrics().widthPixels - 86f * getResources().getDisplayMetrics().density);
        popupOffset = (int) (-5f * getResources().getDisplayMetrics().density);
        accountPopup = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        accountPopup.setOutsideTouchable(true);
    }

    private void onAccountChildClick(BaseQuickAdapter adapter, View v, int position) {
        // Icon iv_9 fills both password-form fields from the chosen row and closes the popup. Icon
        // iv_27 asks the presenter to delete that account; the row is removed only when that call
        // succeeds.
        if (v.getId() == R.id.iv_9) {
            phoneEdit.setText(accountAdapter.getData().get(position).getAccount());
            passwordEdit.setText(accountAdapter.getData().get(position).getPassword());

            accountPopup.dismiss();
        } else if (v.getId() == R.id.iv_27) {
            presenter.deleteAccount(accountAdapter.getData().get(position));
        }
    }

    /**
     * Binds each saved account to item_account: the avatar loaded from the head URI, the nickname,
     * and the account name.
     */
    public static class AccountAdapter extends BaseQuickAdapter<Account, BaseViewHolder> {

        public AccountAdapter() {
            super(R.layout.item_account);
        }

        @Override
        public void convert(BaseViewHolder helper, Account item) {
            SimpleDraweeView headIcon = helper.getView(R.id.iv_8);
            headIcon.setImageURI(item.getHead());
            helper.setText(R.id.txt_7, item.getNickname());
            helper.setText(R.id.txt_1, item.getAccount());
        }
    }

    /**
     * Looks up the device's city once and gives it to the presenter, which sends it with each
     * login request. Nothing happens unless the network provider is enabled. It registers network
     * updates (1000 ms minimum interval, 0 m distance), reads the last known network fix, and
     * reverse-geocodes that fix to at most one address. Any exception is caught and sets the city
     * to the empty string, including a null last fix or an empty geocoder result.
     */
    @SuppressLint("MissingPermission")
    public final void locateCity() {
        LocationManager locationManager = (LocationManager)
                getContext().getSystemService(Context.LOCATION_SERVICE);
        try {
            boolean isNetworkListen = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (isNetworkListen) {
                // Stored in the field so onDestroyView can remove the update registration made
                // next.
                locationListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {

                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {

                    }

                    @Override
                    public void onProviderEnabled(String provider) {

                    }

                    @Override
                    public void onProviderDisabled(String provider) {

                    }
                };
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000L, 0.0F, locationListener);

                Location location = locationManager
                        .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                Geocoder geocoder = new Geocoder(getContext(), Locale.getDefault());
                // Asks for a single address. get(0) throws on an empty result, which lands in the
                // catch below.
                List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                Address address = addresses.get(0);
                String city = address.getLocality();
                presenter.setCity(city);
            }
        } catch (Exception e) {
            e.printStackTrace();

            presenter.setCity("");
        }
    }
}
