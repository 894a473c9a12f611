/*
 * Shows the about screen, with the app version, a QR code image and buttons for sharing,
 * upgrading, the agreement, the device list and the operator page. onCreateView builds the views
 * and then hands every action to an AboutPresenterImpl backed by DefaultAboutDataSource. The
 * presenter reports back through the AboutView callbacks. Registration with the default EventBus
 * lasts from onCreateView to onDestroyView, and while registered, any ShareItem event shows its
 * title in a toast.
 */
package app.about.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.IdRes;
import app.LayoutRes;
import app.StringRes;
import app.about.data.DefaultAboutDataSource;
import app.dialog.ui.BaseDialogFragment;
import com.app.business.update.bean.AppPackageInfo;
import app.share.model2.ShareItem;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brinoza.business.city.widget.ShareWechatDialog;

import com.sankuai.waimai.router.Router;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class AboutFragment extends BaseDialogFragment implements AboutView {
    private TextView versionText;
    private AboutPresenter presenter;
    private ShareWechatDialog shareDialog;

    public static AboutFragment newInstance() {
        Bundle args = new Bundle();

        AboutFragment fragment = new AboutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showVersion(String version) {
        // The version_format string must hold one placeholder that takes the version text.
        versionText.setText(String.format(getString(StringRes.version_format), version));
    }

    @Override
    public void startUpgradeService(AppPackageInfo info) {
        Intent intent = new Intent();

        // The service is named by a class-name string, so a missing or renamed class only fails at
        // run time, when startService is called.
        intent.setClassName(getContext(), "com.brinoza.business.upgrade.CheckUpgradeService");
        intent.putExtra("upgrade", info);
        getContext().startService(intent);
    }

    @Override
    public void openUrl(String url) {// 启动浏览器
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // startActivity throws ActivityNotFoundException if no installed app handles a view intent
        // for this URI.
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so each view lifecycle registers
        // exactly once.
        EventBus.getDefault().register(this);
        View contentView = inflater.inflate(LayoutRes.about, container, false);

        contentView.findViewById(IdRes.back).setOnClickListener(this::onBackClicked);
        contentView.findViewById(IdRes.share).setOnClickListener(this::onShareClicked);
        SimpleDraweeView qrCoder = (SimpleDraweeView) contentView.findViewById(IdRes.qr_code);
        contentView.findViewById(IdRes.upgrade).setOnClickListener(this::onUpgradeClicked);
        versionText = (TextView) contentView.findViewById(IdRes.version_text);

        contentView.findViewById(IdRes.agreement).setOnClickListener(this::onAgreementClicked);
        contentView.findViewById(IdRes.device_list).setOnClickListener(this::onDeviceListClicked);
        contentView.findViewById(IdRes.operator).setOnClickListener(this::onOperatorClicked);
        qrCoder.setImageURI("http://share.example:88/app/static/down/appTwoCode.png");
        shareDialog = new ShareWechatDialog(getContext());
        // The listener reads the presenter field only when a button is tapped, by which time the
        // presenter has been created below.
        shareDialog.setOnShareListener(new ShareWechatDialog.OnShareWechatListener() {
            @Override
            public void onShareFriend() {//微信好友,其实是qq的接口
                presenter.shareQq();
                shareDialog.dismiss();
            }

            @Override
            public void onShareMoments() {//朋友圈
                presenter.shareWechatMoments();
                shareDialog.dismiss();
            }

            @Override
            public void onShareFavorite() {//收藏,收藏到微信的接口
                presenter.shareWechatFriend();
                shareDialog.dismiss();
            }
        });
        // The presenter constructor casts this view to Fragment and reads its context and strings,
        // so it must be created while the fragment is attached.
        presenter = new AboutPresenterImpl(this, new DefaultAboutDataSource());

        // subscribe calls showVersion straight away, which needs versionText to be assigned first.
        presenter.subscribe();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing here, after the view is gone, keeps later presenter callbacks from
        // reaching a destroyed view.
        presenter.unsubscribe();
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    private void onBackClicked(View v) {
        getActivity().finish();
    }

    private void onShareClicked(View v) {
        shareDialog.show();
    }

    private void onUpgradeClicked(View v) {
        presenter.checkUpgrade();
    }

    private void onAgreementClicked(View v) {
        Router.startUri(getContext(), "/start_agreement");
    }

    private void onDeviceListClicked(View v) {
        Router.startUri(getContext(), "/start_device_list");
    }

    private void onOperatorClicked(View view) {
        presenter.openOperatorPage();
    }

    /**
     * Runs on the main thread, so showToast may touch the UI whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpgradeFailureEvent(ShareItem event) {
        showToast(event.getTitle());
    }
}
