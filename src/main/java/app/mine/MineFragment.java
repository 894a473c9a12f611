/*
 * Shows the signed-in user's profile screen: avatar, name, role, company, an optional invite code,
 * record and amount totals, and cache size, plus entries that route to other screens. onCreateView
 * binds the views, builds the invite popup and the two confirmation dialogs, then creates and
 * subscribes the presenter. onResume asks the presenter to reload user info and statistics each
 * time the screen resumes. The presenter fills the views through the MineView callbacks, so those
 * views must be bound before any callback arrives. Logging out and clearing the cache each go
 * through a confirmation dialog whose right-click listener runs the action.
 */
package app.mine;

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
import com.sankuai.waimai.router.Router;

import app.DrawableRes;
import app.IdRes;
import app.LayoutRes;
import app.StringRes;
import app.account.api.AccountRouter;
import app.account.model.Account;
import app.data.model.AmountSummary;
import app.dialog.ui.BaseDialogFragment;
import app.im.api.ImServiceLocator;
import app.launcher.LaunchRouter;
import app.customer.repo.CustomerSourceImpl;

import java.text.DecimalFormat;

import razerdp.basepopup.QuickPopupConfig;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.widget.QuickPopup;

import org.greenrobot.eventbus.EventBus;
import router.request.PostcardRequest;

public class MineFragment extends BaseDialogFragment implements MineView {

    public SimpleDraweeView avatarView;
    public TextView nameView;
    public TextView roleView;
    public TextView companyView;
    public TextView verifyView;

    public TextView balanceView;
    public TextView commissionView;

    public TextView copyButton;
    /**
     * Invite code stored by the last showUserInfo call and copied by the copy button; it is stored
     * even when the invite line is hidden.
     */
    public String copyText;
    /**
     * Built in onCreateView and shown anchored to whichever view was tapped.
     */
    public QuickPopup copyPopup;

    public TextView cacheSizeView;

    /**
     * Both dialogs are created in onCreateView and dismissed in onDestroyView if they are still
     * showing.
     */
    public SmartDialog logoutDialog;
    public SmartDialog clearCacheDialog;

    public MinePresenter presenter;

    /**
     * Puts whatever showUserInfo last stored in copyText on the system clipboard as plain text
     * labelled "Content", then confirms with a toast.
     */
    private void onCopyClicked(View view) {
        ClipData clipData = ClipData.newPlainText("Content", copyText);
        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(clipData);
        showToastById(StringRes.copied);
    }

    private void onVerifyClicked(View view) {
        // Tapping the invite line opens the popup built in onCreateView.
        // The clicked view is the invite line (invite_code), which anchors the popup.
        copyPopup.showPopupWindow(view);
    }

    private void showLogoutDialog(View view) {
        logoutDialog.show();
    }

    /**
     * Runs from the logout dialog's right-click listener. The dialog is dismissed first, and both
     * services are told of the logout before the launch route starts. finish() comes last, so
     * getContext() is still available for routing.
     */
    private void logout(View view) {
        logoutDialog.dismiss();
        ImServiceLocator.getService().notifyLogout();
        AccountRouter.getService().notifyLogout();
        LaunchRouter.routeOnLaunch(getContext());
        getActivity().finish();
    }

    /**
     * Right-click action of the clear-cache dialog; the presenter deletes the files and then
     * reports a size of zero through showCacheSize.
     */
    private void confirmClearCache(View view) {
        clearCacheDialog.dismiss();
        presenter.clearCache();
    }

    private void openPersonInfo(View view) {
        // 进入个人详情页
        Router.startUri(getContext(), "/start_person_info");
    }

    /**
     * Unlike openPersonInfo, which passes only a context, this route and the ones below pass the
     * fragment itself inside a PostcardRequest.
     */
    private void openClockInList(View view) {
        // 进入打卡列表
        Router.startUri(new PostcardRequest(this, "/start_clock_in_list"));
    }

    private void openCommission(View view) {
        // 进入我的提成
        Router.startUri(new PostcardRequest(this, "/start_commission"));
    }

    private void openProjectCollectList(View view) {
        // 进入项目收藏列表
        Router.startUri(new PostcardRequest(this, "/start_project_collect_list"));
    }

    private void openBrokerRanking(View view) {
        // 进入经纪人排名列表
        Router.startUri(new PostcardRequest(this, "/start_broker_ranking"));
    }

    private void openFeedback(View view) {
        // 进入意见反馈
        Router.startUri(new PostcardRequest(this, "/start_feedback"));
    }

    private void openAbout(View view) {
        // 进入关于我们
        Router.startUri(new PostcardRequest(this, "/start_about"));
    }

    private void showClearCacheDialog(View view) {
        clearCacheDialog.show();
    }

    /**
     * Creates the fragment with an empty argument bundle; nothing in this class reads its
     * arguments.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showUserInfo(Account info) {
        avatarView.setImageURI(info.getHead());
        nameView.setText(info.getNickname());

        // The role arrives as a numeric string, and parseInt throws NumberFormatException for null
        // or non-numeric text. A role other than 5, 8 or 9 leaves roleView with whatever text it
        // already had.
        switch (Integer.parseInt(info.getRole())) {
            case 5:
                roleView.setText(getString(StringRes.role_5));
                break;
            case 8:
                roleView.setText(getString(StringRes.role_8));
                break;
            case 9:
                roleView.setText(getString(StringRes.role_9));
                break;
        }

        copyText = info.getInviteCode();
        // Fills company_format with the city value first and the city name second.
        String address = String.format(getString(StringRes.company_format), info.getCity(), info.getCityName());
        companyView.setText(address);

        // An invite state of "1" shows the invite line with its icon and the copy button; any
        // other value, including null, hides both.
        String isAdministrator = "1";
        if (isAdministrator.equals(info.getInviteState())) {
            String verify = String.format(getString(StringRes.invite_code_format), info.getInviteCode());
            verifyView.setText(verify);
            verifyView.setVisibility(View.VISIBLE);
            copyButton.setVisibility(View.VISIBLE);
            verifyView.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.ic_invite_code, 0, 0, 0);
            // This padding and the copy button's padding are raw pixel values, not density-scaled.
            verifyView.setCompoundDrawablePadding(10);

            copyButton.setText(StringRes.copy);
            copyButton.setPadding(5, 0, 5, 0);
        } else {
            verifyView.setVisibility(View.GONE);
            copyButton.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(LayoutRes.fragment_mine, container, false);
        avatarView = (SimpleDraweeView) rootView.findViewById(IdRes.avatar);
        nameView = (TextView) rootView.findViewById(IdRes.nickname);
        roleView = (TextView) rootView.findViewById(IdRes.role);
        companyView = (TextView) rootView.findViewById(IdRes.company);
        verifyView = (TextView) rootView.findViewById(IdRes.invite_code);
        balanceView = (TextView) rootView.findViewById(IdRes.record_num);
        commissionView = (TextView) rootView.findViewById(IdRes.total_amount);

        copyButton = (TextView) rootView.findViewById(IdRes.copy);
        copyButton.setOnClickListener(this::onCopyClicked);
        verifyView.setOnClickListener(this::onVerifyClicked);

        // The popup uses the popup_invite_code layout with horizontal-centre and bottom gravity;
        // the config is applied before build() so the built popup carries it.
        QuickPopupBuilder builder = QuickPopupBuilder.with(getContext());
        builder.contentView(LayoutRes.popup_invite_code);
        QuickPopupConfig popupConfig = new QuickPopupConfig();
        popupConfig.gravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        builder.config(popupConfig);
        copyPopup = builder.build();

        rootView.findViewById(IdRes.person_info).setOnClickListener(this::openPersonInfo);
        rootView.findViewById(IdRes.clock_in_list).setOnClickListener(this::openClockInList);
        rootView.findViewById(IdRes.commission).setOnClickListener(this::openCommission);
        rootView.findViewById(IdRes.project_collect_list).setOnClickListener(this::openProjectCollectList);
        rootView.findViewById(IdRes.broker_ranking).setOnClickListener(this::openBrokerRanking);
        rootView.findViewById(IdRes.feedback).setOnClickListener(this::openFeedback);
        rootView.findViewById(IdRes.about).setOnClickListener(this::openAbout);

        cacheSizeView = rootView.findViewById(IdRes.cache_size);
        rootView.findViewById(IdRes.clear_cache).setOnClickListener(this::showClearCacheDialog);
        rootView.findViewById(IdRes.logout).setOnClickListener(this::showLogoutDialog);

        // Both dialogs are configured the same way, differing only in their confirmation text and
        // in the action their right-click listener runs.
        logoutDialog = new SmartDialog(getContext());
        SmartDialog.DialogParams logoutParams = new SmartDialog.DialogParams();
        logoutParams.setInputText(getString(StringRes.logout_confirm));
        logoutParams.setSwapButtons(true);
        logoutParams.setRightClickListener(this::logout);
        logoutDialog.bindConfig(logoutParams);

        clearCacheDialog = new SmartDialog(getContext());
        SmartDialog.DialogParams clearCacheParams = new SmartDialog.DialogParams();
        clearCacheParams.setInputText(getString(StringRes.clear_cache_confirm));
        clearCacheParams.setSwapButtons(true);
        clearCacheParams.setRightClickListener(this::confirmClearCache);
        clearCacheDialog.bindConfig(clearCacheParams);

        // The presenter is created only after every view and dialog is bound, because its
        // callbacks write straight into them; subscribe is called immediately after.
        presenter = new MinePresenterImpl(this, new CustomerSourceImpl());
        presenter.subscribe();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing here pairs with the subscribe call made in onCreateView.
        presenter.unsubscribe();
        EventBus.getDefault().unregister(this);
        // Dismisses a logout or clear-cache dialog that is still open so it does not outlive the view.
        if (logoutDialog != null && logoutDialog.isShowing()) {
            logoutDialog.dismiss();
        }
        if (clearCacheDialog != null && clearCacheDialog.isShowing()) {
            clearCacheDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so user info, cache size and statistics reload whenever the screen
        // comes back, not only on first creation.
        presenter.getUserInfo();
        presenter.loadStatistics();
    }

    @Override
    public void showCacheSize(float value) {
        // The "#.##" pattern keeps at most two decimals and drops trailing zeros: 3.456 shows as
        // "3.46M", 2.0 as "2M", and 0 as "0M".
        String result = new DecimalFormat("#.##").format(value);
        cacheSizeView.setText(String.format("%sM", result));
    }

    @Override
    public void showStatistics(AmountSummary statistics) {
        // Fills the record-count and total-amount views from the summary that loadStatistics
        // delivers.
        balanceView.setText(statistics.getRecordNum());
        commissionView.setText(statistics.getTotalAmountStr());
    }
}
