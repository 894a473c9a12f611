package app.profile.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.IdRes;
import app.LayoutRes;
import app.StringRes;
import app.account.api.AccountRouter;
import app.account.model.Account;
import app.dialog.ui.BaseDialogFragment;
import app.im.api.ImServiceLocator;
import app.launcher.LaunchRouter;
import app.profile.data2.ProfileDataSource;
import app.profile.data2.ProfileDataSourceImpl;
import app.project.api3.ProjectApiHolder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brinoza.business.city.im.NimNewMessageEvent;
import com.brinoza.business.city.widget.SmartDialog;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import router.request.PostcardRequest;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Profile screen. It builds its own presenter in onCreateView and listens on the default EventBus
 * only while its view exists.
 */
public class ProfileFragment extends BaseDialogFragment implements ProfileView {
    public ProfilePresenter presenter;
    public SmartDialog logoutDialog;
    public SmartDialog cacheDialog;
    public TextView cacheSizeText;
    public SimpleDraweeView avatarView;
    public TextView nameText;
    public TextView infoText;
    public TextView statsText;
    public TextView unreadBadge;

    private void onAboutClick(View view) {
        Router.startUri(new PostcardRequest(this, "/start_about"));
    }

    private void onCacheClearClick(View view) {
        cacheDialog.show();
    }

    private void onCacheClearConfirm(View view) {
        cacheDialog.dismiss();
        presenter.clearCache();
    }

    /**
     * The arguments Bundle stays empty; this fragment never reads arguments.
     */
    public static ProfileFragment newInstance() {
        Bundle args = new Bundle();
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void onFeedbackClick(View view) {
        Router.startUri(new PostcardRequest(this, "/start_feedback"));
    }

    private void onLogoutClick(View view) {
        logoutDialog.show();
    }

    /**
     * Both services are told of the logout before routing. Routing uses getContext(), so the
     * activity is finished only after it.
     */
    private void onLogoutConfirm(View view) {
        logoutDialog.dismiss();
        ImServiceLocator.getService().notifyLogout();
        AccountRouter.getService().notifyLogout();
        LaunchRouter.routeOnLaunch(getContext());
        getActivity().finish();
    }

    private void onNotificationClick(View view) {
        DefaultUriRequest builder = new PostcardRequest(this, "start_notification_list");
        builder.putExtra("type", 4);
        Router.startUri(builder);
    }

    private void onPersonInfoClick(View view) {
        Router.startUri(getContext(), "/start_person_info");
    }

    private void onProjectCollectClick(View view) {
        Router.startUri(new PostcardRequest(this, "/start_project_collect_list"));
    }

    @Override
    public void showUnreadCount(int count) {
        // Any non-zero count shows the badge, and counts above 99 read "99+". For example, 150
        // shows "99+" and 7 shows "7". Zero hides the badge.
        if (count != 0) {
            unreadBadge.setVisibility(View.VISIBLE);
            String text = count > 99 ? "99+" : String.valueOf(count);
            unreadBadge.setText(text);
        } else {
            unreadBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void showUserInfo(Account account) {
        avatarView.setImageURI(account.getHead());
        nameText.setText(account.getNickname());
        infoText.setText(getString(StringRes.user_info_text));
        // user_stats_format is filled with the city first and the city name second, so its
        // placeholders must follow that order.
        String stats = String.format(getString(StringRes.user_stats_format), account.getCity(), account.getCityName());
        statsText.setText(stats);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_profile, container, false);
        // This pairs with unregister in onDestroyView. EventBus throws if the same subscriber is
        // registered twice, so it must not be registered elsewhere too.
        EventBus.getDefault().register(this);

        avatarView = view.findViewById(IdRes.user_avatar);
        nameText = view.findViewById(IdRes.user_name);
        infoText = view.findViewById(IdRes.user_info);
        statsText = view.findViewById(IdRes.user_stats);
        unreadBadge = view.findViewById(IdRes.unread_count);
        view.findViewById(IdRes.person_info_item).setOnClickListener(this::onPersonInfoClick);
        view.findViewById(IdRes.project_collect_item).setOnClickListener(this::onProjectCollectClick);
        view.findViewById(IdRes.notification_item).setOnClickListener(this::onNotificationClick);
        view.findViewById(IdRes.feedback_item).setOnClickListener(this::onFeedbackClick);
        view.findViewById(IdRes.about_item).setOnClickListener(this::onAboutClick);
        cacheSizeText = view.findViewById(IdRes.cache_size_text);
        view.findViewById(IdRes.clear_cache_item).setOnClickListener(this::onCacheClearClick);
        view.findViewById(IdRes.logout_item).setOnClickListener(this::onLogoutClick);

        // Only the right button gets a listener. It runs the confirm handler, which dismisses the
        // dialog itself.
        logoutDialog = new SmartDialog(getContext());
        SmartDialog.DialogParams logoutParams = new SmartDialog.DialogParams();
        logoutParams.setInputText(getString(StringRes.logout_confirm));
        logoutParams.setSwapButtons(true);
        logoutParams.setRightClickListener(this::onLogoutConfirm);
        logoutDialog.bindConfig(logoutParams);

        cacheDialog = new SmartDialog(getContext());
        SmartDialog.DialogParams cacheParams = new SmartDialog.DialogParams();
        cacheParams.setInputText(getString(StringRes.clear_cache_confirm));
        cacheParams.setSwapButtons(true);
        cacheParams.setRightClickListener(this::onCacheClearConfirm);
        cacheDialog.bindConfig(cacheParams);

        // Each new view gets a new presenter; subscribe here pairs with unsubscribe in
        // onDestroyView.
        final ProfileDataSource dataSource = new ProfileDataSourceImpl();
        presenter = new ProfilePresenterImpl(this, dataSource);
        presenter.subscribe();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unsubscribe();
        EventBus.getDefault().unregister(this);
        // An open logout or clear-cache dialog is dismissed so it does not outlive the view.
        if (logoutDialog != null && logoutDialog.isShowing())
            logoutDialog.dismiss();
        if (cacheDialog != null && cacheDialog.isShowing())
            cacheDialog.dismiss();
    }

    /**
     * Both events trigger the same delayed unread refresh, and the event payload is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProjectApiHolder event) {
        presenter.refresh(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNimNewMessageEvent(NimNewMessageEvent event) {
        presenter.refresh(true);
    }

    @Override
    public void onResume() {
        // Every resume reloads the unread count and the user info; the user info load also
        // re-measures the cache size.
        super.onResume();
        presenter.refresh(true);
        presenter.getUserInfo();
    }

    @Override
    public void showCacheSize(float size) {
        // "#.##" keeps at most two decimals and drops trailing zeros, with the separator following
        // the default locale. For example, 3.5 shows "3.5M" and 0 shows "0M".
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        String sizeStr = decimalFormat.format(size);
        cacheSizeText.setText(String.format("%sM", sizeStr));
    }
}
