/*
 * Builds the account screen. onCreateView inflates the layout, wires each row to a router path or
 * an action, builds the logout and clear-cache confirm dialogs, and attaches a MinePresenter.
 * Every onResume asks the presenter for the account and the cache size, which come back through
 * showUserInfo and showCacheSize. showUserInfo also stores the invite code in phone and builds the
 * popup, so the copy and popup actions depend on it having run. onDestroyView detaches the
 * presenter and closes any dialog still open.
 */
package app.mine.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brinoza.business.city.widget.SmartDialog;
import com.netease.nim.uikit.api.NimUIKit;

import app.IdRes;
import app.LayoutRes;
import app.ResourceIds;
import app.StringRes;
import app.account.api.AccountRouter;
import app.account.model.Account;
import app.dialog.ui.BaseDialogFragment;
import app.im.api.ImServiceLocator;
import app.launcher.LaunchRouter;
import app.launcher.MiniProgramLauncher;
import app.select.model.SelectableImpl;
import app.service.ServiceLocator;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import router.request.PostcardRequest;

import java.text.DecimalFormat;

import razerdp.basepopup.QuickPopupConfig;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.widget.QuickPopup;

public class MineFragment extends BaseDialogFragment implements MineDataView {
    public TextView badgeView;
    public TextView vipView;
    public SmartDialog cacheDialog;
    public SimpleDraweeView avatar;
    public TextView cacheSizeView;
    public TextView nicknameView;
    public TextView roleView;
    public TextView phoneView, copyButton;
    /**
     * Typed as the MineView interface. The MinePresenter instance is created in onCreateView, so
     * this field is null before the view exists.
     */
    public MineView presenter;
    /**
     * Holds the account's invite code from showUserInfo. This is the text the copy button puts on
     * the clipboard.
     */
    public String phone;

    /**
     * The arguments bundle is empty; the screen reads everything from the account held by
     * AccountRouter.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_mine_broker, container, false);
        view.findViewById(IdRes.person_info).setOnClickListener(this::onPersonInfoClicked);
        avatar = view.findViewById(IdRes.avatar);
        nicknameView = view.findViewById(IdRes.nickname);
        roleView = view.findViewById(IdRes.role);
        badgeView = view.findViewById(IdRes.store_info);
        vipView = view.findViewById(IdRes.vip);
        // phoneView holds the invite_code line, which both shows the code and anchors the popup.
        phoneView = view.findViewById(IdRes.invite_code);
        phoneView.setOnClickListener(this::onPhoneItemClicked);
        copyButton = view.findViewById(IdRes.copy);
        copyButton.setOnClickListener(this::onCopyPhoneClicked);
        // The account id is read when the row is clicked, not when the listener is set.
        view.findViewById(IdRes.mini_program).setOnClickListener(v -> MiniProgramLauncher.openMiniProgramPage(AccountRouter.getService().getAccount().getId()));
        view.findViewById(IdRes.shop_list).setOnClickListener(this::onShopListClicked);
        view.findViewById(IdRes.customer_list).setOnClickListener(this::onCustomerListClicked);
        view.findViewById(IdRes.commission).setOnClickListener(this::onCommissionClicked);
        view.findViewById(IdRes.red_envelope_create).setOnClickListener(this::onRedEnvelopeCreateClicked);
        view.findViewById(IdRes.moment_helper).setOnClickListener(this::onMomentHelperClicked);
        view.findViewById(IdRes.customer_record).setOnClickListener(this::onCustomerRecordClicked);
        view.findViewById(IdRes.useful_expressions).setOnClickListener(this::onExpressionsClicked);
        view.findViewById(IdRes.red_record).setOnClickListener(this::onRedRecordClicked);
        view.findViewById(IdRes.moments).setOnClickListener(this::onMomentsClicked);
        view.findViewById(IdRes.chat_service).setOnClickListener(this::onChatServiceClicked);
        view.findViewById(IdRes.collect_list).setOnClickListener(this::onCollectListClicked);
        view.findViewById(IdRes.feedback).setOnClickListener(this::onFeedbackClicked);
        view.findViewById(IdRes.about).setOnClickListener(this::onAboutClicked);
        view.findViewById(IdRes.clear_cache).setOnClickListener(this::showCacheDialog);
        cacheSizeView = view.findViewById(IdRes.cache_size);
        view.findViewById(IdRes.logout).setOnClickListener(this::showLogoutDialog);
        // Both dialogs swap their buttons and run their action from the right-button listener.
        // They are built again for each new view.
        logoutDialog = new SmartDialog(getContext());
        SmartDialog.DialogParams params = new SmartDialog.DialogParams();
        params.setInputText(getString(StringRes.logout_confirm));
        params.setSwapButtons(true);
        params.setRightClickListener(this::onLogoutConfirmed);
        logoutDialog.bindConfig(params);

        cacheDialog = new SmartDialog(getContext());
        SmartDialog.DialogParams params2 = new SmartDialog.DialogParams();
        params2.setInputText(getString(StringRes.clear_cache_confirm));
        params2.setSwapButtons(true);
        params2.setRightClickListener(this::onClearCacheConfirmed);
        cacheDialog.bindConfig(params2);

        // Created only after every view field is assigned, because the presenter's callbacks write
        // into those views.
        presenter = new MinePresenter(this, new SelectableImpl());
        presenter.attach();
        return view;
    }

    private void onMomentHelperClicked(View v) {
        Router.startUri(new PostcardRequest(this, "/start_moment_helper"));
    }

    private void onCustomerRecordClicked(View v) {
        Router.startUri(new PostcardRequest(this, "/start_customer_record"));
    }

    private void onExpressionsClicked(View v) {
        Router.startUri(new PostcardRequest(this, "/start_useful_expressions"));
    }

    private void onRedRecordClicked(View v) {
        Router.startUri(new PostcardRequest(this, "/start_red_record"));
    }

    private void onRedEnvelopeCreateClicked(View v) {
        Router.startUri(new PostcardRequest(this, "/start_red_envelope_create"));
    }

    private void onCustomerListClicked(View v) {
        Router.startUri(new PostcardRequest(this, "/start_customer_list"));
    }

    private void onCommissionClicked(View v) {
        Router.startUri(new PostcardRequest(this, "/start_commission"));
    }

    private void onShopListClicked(View v) {
        Router.startUri(new PostcardRequest(this, "/start_shop_list"));
    }

    private void onMomentsClicked(View view) {
        // Unlike the other entries, this request carries extras for the target page: type 1 and
        // showTop true.
        DefaultUriRequest request = new PostcardRequest(this, "/start_moments_child");
        request.putExtra("type", 1);
        request.putExtra("showTop", true);
        Router.startUri(request);
    }

    private void onPhoneItemClicked(View view) {
        // popup is built in showUserInfo, so it is null until user info has loaded.
        // The clicked view is the invite line (invite_code), which anchors the popup.
        if (popup != null) {
            popup.showPopupWindow(view);
        }
    }

    private void onChatServiceClicked(View v) {
        // No chat session is opened for this one account
        if (!"b56772e9bf444296b6cda73249057b38".equals(AccountRouter.getService().getAccount().getId())) {
            NimUIKit.startSendMessage("");
            Account.StoreManage storeManage = AccountRouter.getService().getAccount().getStore();
            // The chat target is the store's attache id and name, taken from the current account.
            NimUIKit.startP2PSession(getContext(), storeManage.getAttacheId(), storeManage.getAttacheName());
        }
    }

    private void onCollectListClicked(View v) {
        Router.startUri(new PostcardRequest(this, "/start_project_collect_list"));
    }

    private void onFeedbackClicked(View v) {
        Router.startUri(new PostcardRequest(this, "/start_feedback"));
    }

    private void onAboutClicked(View v) {
        Router.startUri(new PostcardRequest(this, "/start_about"));
    }

    private void onPersonInfoClicked(View view) {
        // Routes with the Context, not with a PostcardRequest built on this fragment like the
        // other entries.
        Router.startUri(getContext(), "/start_person_info");
    }

    private void showCacheDialog(View view) {
        cacheDialog.show();
    }

    /**
     * Built again on every showUserInfo call, so it follows the latest account's prefix.
     */
    public QuickPopup popup;

    @Override
    public void showUserInfo(Account account) {
        avatar.setImageURI(account.getHead());
        nicknameView.setText(account.getNickname());
        phone = account.getInviteCode();
        // Only the first letter decides the layout, lower-cased so that "Q" and "q" both count. An
        // empty invite code makes substring throw.
        String prefix = phone.substring(0, 1).toLowerCase();
        // Parsed before the prefix check, so a non-numeric role throws NumberFormatException for
        // any account.
        int roleInt = Integer.parseInt(account.getRole());
        // Accounts whose code starts with q hide the store badge and the role, and show a fixed
        // label in the vip view.
        if ("q".equals(prefix)) {
            badgeView.setVisibility(View.GONE);
            roleView.setVisibility(View.GONE);
            vipView.setText(StringRes.q_account_label);
        } else {
            // Roles 1 to 3 set a label. Role 0 and any other value leave the role view's text
            // unchanged.
            switch (roleInt) {
                case 1:
                    roleView.setText(getString(StringRes.role_one));
                    break;
                case 2:
                    roleView.setText(getString(StringRes.role_two));
                    break;
                case 3:
                    roleView.setText(getString(StringRes.role_three));
                    break;
                case 0:
                    break;
                default:
                    break;
            }
        }

        QuickPopupBuilder builder = QuickPopupBuilder.with(getContext());
        // The popup layout follows the same q prefix test.
        builder.contentView("q".equals(prefix) ? LayoutRes.popup_q_account : LayoutRes.popup_account);
        QuickPopupConfig config = new QuickPopupConfig();
        config.gravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        builder.config(config);
        popup = builder.build();

        // Combines city, company name and store name. getCompany and getStore are dereferenced
        // here, so both must be present.
        String currentPlantText = String.format(getString(StringRes.current_store_format),
                account.getCity(), account.getCompany().getName(), account.getStore().getStoreName());
        badgeView.setText(currentPlantText);
        // For example, invite code ABC is shown through the invite_code_format template. The raw
        // code stays in phone for copying.
        String tip = String.format(getString(StringRes.invite_code_format), phone);
        phoneView.setText(tip);
        copyButton.setText(StringRes.copy);
        // Puts the icon on the left of the invite line with 10 pixels of gap; the zeros mean no
        // drawable on the other sides.
        phoneView.setCompoundDrawablesWithIntrinsicBounds(ResourceIds.invite_code_icon, 0, 0, 0);
        phoneView.setCompoundDrawablePadding(10);
        copyButton.setPadding(5, 0, 5, 0);

        // The formatted store manager values are not used
        if (!account.getStoreManagePhone().equals("")) {
            String.format(getString(StringRes.store_manager_format), account.getStoreManageName(), account.getStoreManagePhone());
        } else {
            String.valueOf(getString(StringRes.store_manager_none));
        }
        account.getStoreManagePhone();
    }

    private void showLogoutDialog(View view) {
        logoutDialog.show();
    }


    public SmartDialog logoutDialog;

    private void onLogoutConfirmed(View view) {
        // The dialog is dismissed before the activity finishes, so its window is not left
        // attached.
        logoutDialog.dismiss();
        // Logs out of IM, the account service and the city company data in that order, then routes
        // to the launch flow with this Context before finishing the host activity.
        ImServiceLocator.getService().notifyLogout();
        AccountRouter.getService().notifyLogout();
        ServiceLocator.getService().notifyRemoveCityCompany();
        LaunchRouter.routeOnLaunch(getContext());
        getActivity().finish();
    }

    private void onCopyPhoneClicked(View v) {
        // Copies phone as plain text labelled "Content"; the toast then confirms the copy.
        ClipData clipData = ClipData.newPlainText("Content", phone);
        ClipboardManager clipboardManager = (ClipboardManager) getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(clipData);
        showToastById(StringRes.copy_success);
    }

    private void onClearCacheConfirmed(View view) {
        // The dialog is dismissed first. The presenter then deletes the cache and shows 0 on
        // success.
        cacheDialog.dismiss();
        presenter.clearCache();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detach();
        // Both dialogs were created with this view's Context, so any still showing is dismissed
        // along with the view.
        if (logoutDialog != null && logoutDialog.isShowing()) {
            logoutDialog.dismiss();
        }
        if (cacheDialog != null && cacheDialog.isShowing()) {
            cacheDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen refreshes the account and the
        // cache size.
        this.presenter.getUserInfo();
    }

    @Override
    public void showCacheSize(float size) {
        // Shows at most two decimals with no trailing zeros: 3.456 becomes "3.46M" and 0.0 becomes
        // "0M".
        DecimalFormat format = new DecimalFormat("#.##");
        String sizeWithUnit = format.format(size);
        cacheSizeView.setText(String.format("%sM", new Object[]{sizeWithUnit}));
    }
}
