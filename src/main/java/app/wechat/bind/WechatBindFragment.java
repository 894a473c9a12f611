/*
 * Screen for binding a WeChat account. onCreateView registers for bus events, binds the status
 * icon and action button, and starts a presenter that loads the current bind state into
 * showBindState. Tapping bind requests WeChat authorization, and onAuthEvent passes the resulting
 * AuthEvent to the presenter. The presenter fetches the user info and calls startWechatBind, which
 * opens a routed page with request code 110. When that page returns RESULT_OK, the presenter
 * reloads the bind state.
 */
package app.wechat.bind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.R;
import app.wechat.AuthEvent;
import app.wechat.WeChatAuth;
import app.wechat.WeChatRespEvent;
import app.dialog.ui.BaseDialogFragment;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import house.detail.source.HouseSourceImpl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import router.request.PostcardRequest;

public class WechatBindFragment extends BaseDialogFragment implements WechatBindView {

    public WechatBindPresenter presenter;

    public ImageView statusIcon;
    public ImageView actionButton;

    private void closeActivity(View any) {
        getActivity().finish();
    }

    /**
     * Sends an empty payload with isBind true; this handler is wired to the button only in the
     * bound state.
     */
    private void onBindClick(View any) {
        startWechatBind("", true);
    }

    public static WechatBindFragment newInstance() {
        Bundle args = new Bundle();
        WechatBindFragment fragment = new WechatBindFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showBindState(boolean isBound) {
        if (isBound) {
            statusIcon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_wechat_bind_status_bound));
            actionButton.setImageDrawable(getResources().getDrawable(R.mipmap.ic_wechat_bind_btn_unbind));
            actionButton.setOnClickListener(this::onBindClick);
        } else {
            statusIcon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_wechat_bind_status_unbound));
            actionButton.setImageDrawable(getResources().getDrawable(R.mipmap.ic_wechat_bind_btn_bind));
            // This only requests authorization; the bind step starts later from onAuthEvent.
            actionButton.setOnClickListener(v -> {
                WeChatAuth.requestAuth();
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 110 must match the request code set in startWechatBind. Any other code, or a result
        // other than OK, leaves the shown state as it is.
        if (requestCode == 110) {
            if (resultCode == Activity.RESULT_OK) {
                presenter.refresh();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthEvent(AuthEvent event) {
        // The subscription runs on the main thread, so the toast and the presenter call happen
        // there.
        showToastById(R.string.wechat_bind_loading);
        presenter.bindWechat(event);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with EventBus.getDefault().unregister(this) in onDestroyView; keep both in matching lifecycle callbacks.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_wechat_bind, container, false);

        View infoHolder = view.findViewById(R.id.info_holder);

        infoHolder.findViewById(R.id.close).setOnClickListener(this::closeActivity);
        // Unlike the close button, the title is looked up from the whole inflated view.
        TextView titleView = view.findViewById(R.id.toolbar_title);
        titleView.setText(R.string.wechat_bind_title);

        statusIcon = view.findViewById(R.id.statusIcon);
        actionButton = view.findViewById(R.id.action);
        // The house source's loadHouseInfo supplies the bind state; see the presenter's refresh.
        presenter = new WechatBindPresenterImpl(this, new HouseSourceImpl());
        presenter.start();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detach();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatRespEvent(WeChatRespEvent event) {
        // Only type 1 responses are checked. A failed one shows a toast and closes the screen,
        // while a success does nothing here.
        if (event.getType() == 1) {
            if (!event.isSuccess()) {
                showToastById(R.string.wechat_auth_fail);
                getActivity().finish();
            }
        }
    }

    @Override
    public void startWechatBind(String json, boolean isBind) {
        // The routed page receives the user-info JSON and the bind flag as extras and reports back
        // through onActivityResult with code 110.
        DefaultUriRequest request = new PostcardRequest(this, "/start_wechat_bind");
        request.putExtra("json", json);
        request.putExtra("isBind", isBind);
        request.activityRequestCode(110);
        Router.startUri(request);
    }
}
