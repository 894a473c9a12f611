/*
 * Renders the result screens of a red packet flow and turns the user's choice into an activity
 * result. newInstance packs the data and flags into arguments; onCreateView binds the views,
 * builds a BindPresenter over WechatApiImpl and hands it those arguments through loadResult. The
 * presenter then drives the screen through the ResultView callbacks: the show methods toggle the
 * success, result and secondary layouts, and the finish methods put a "click" extra on an Intent,
 * set RESULT_OK and finish the activity. AuthEvent and WeChatRespEvent arrive over EventBus while
 * the view exists, and auth events are passed on to the presenter.
 */
package app.redpacket.result;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.IdRes;
import app.LayoutRes;
import app.ResourceIds;
import app.StringRes;
import app.project.repository.CompanyInfoForm;
import app.wechat.bind.api.WechatApiHolder;
import app.wechat.bind.api.WechatApiImpl;

import app.mvp.BaseFragment;
import app.wechat.AuthEvent;
import app.wechat.WeChatAuth;
import app.wechat.WeChatRespEvent;

import com.bumptech.glide.Glide;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import java.text.DecimalFormat;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import router.request.PostcardRequest;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ResultFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ResultFragment extends BaseFragment implements ResultView {

    public ImageView icon;
    public TextView actionView;

    /**
     * Created in onCreateView and detached in onDestroyView; the click handlers and onAuthEvent
     * all forward to it.
     */
    public ResultPresenter presenter;
    public TextView countdownView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView messageView;
    public TextView amountView;
    public TextView amountHintView;
    public LinearLayout successLayout;
    public LinearLayout resultLayout;
    public LinearLayout secondaryLayout;
    public ImageView badgeIcon;
    /**
     * Set only by showResult and read by showEmptyResult, so showEmptyResult needs an earlier
     * showResult call; the local variable of the same name in onCreateView does not fill it.
     */
    public CompanyInfoForm redData;
    public RelativeLayout contentLayout;
    public RelativeLayout loadingLayout;

    public ResultFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ResultFragment.
     */
    public static ResultFragment newInstance(CompanyInfoForm data, String projectId, boolean isHome, boolean isMore, boolean isPartition, boolean isWechat) {
        Bundle args = new Bundle();
        // The keys written here must match the ones onCreateView reads, and the data object is
        // stored as a Serializable.
        args.putSerializable("redData", data);
        args.putString("projectId", projectId);
        args.putBoolean("homePage", isHome);
        args.putBoolean("more", isMore);
        args.putBoolean("partition", isPartition);
        args.putBoolean("wechat", isWechat);

        ResultFragment fragment = new ResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showRedData(CompanyInfoForm redData) {
        // The success layout shows the packet's image, title and subtitle, while the result and
        // secondary layouts are hidden.
        Glide.with(getContext()).load(redData.getImageUrl()).into(icon);
        successLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        secondaryLayout.setVisibility(View.GONE);

        titleView.setText(redData.getTitle());
        subtitleView.setText(redData.getSubtitle());
    }

    @Override
    public void finishWithPrize() {
        Intent intent = new Intent();
        // Each finish method returns a different click value to the caller: 1 here, 3 from
        // finishWithDetail, -2 on error, a parsed code, -1 or 0 from a flag, or the string
        // success.
        intent.putExtra("click", 1);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void closePage() {
        getActivity().finish();
    }

    @Override
    public void showNoneResult() {
        // Uses the same result image and layouts as showResult but fills in fixed texts from
        // string resources.
        Glide.with(getContext()).load(ResourceIds.ic_red_result).into(icon);
        resultLayout.setVisibility(View.VISIBLE);
        secondaryLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);

        messageView.setText(getString(StringRes.red_none_message));
        amountView.setText(getString(StringRes.red_none_amount));
        actionView.setText(getString(StringRes.red_action_default));
    }

    @Override
    public void openRecord() {
        DefaultUriRequest request = new PostcardRequest(this, "/start_red_record");
        request.putExtra("position", 1);
        Router.startUri(request);
    }

    @Override
    public void showResult(CompanyInfoForm data, boolean isMore) {
        redData = data;

        Glide.with(getContext()).load(ResourceIds.ic_red_result).into(icon);
        // The badge is shown first and hidden again only when isMore is true.
        badgeIcon.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.VISIBLE);
        secondaryLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);

        if (isMore) {
            badgeIcon.setVisibility(View.GONE);
            messageView.setText(getString(StringRes.red_empty_message));
        } else {
            // The message text is a fixed prefix, a line break, then the title and subtitle joined
            // with no separator.
            messageView.setText("恭喜你获得\n" + data.getTitle() + data.getSubtitle());
        }

        DecimalFormat df = new DecimalFormat("0.00");
        // getAmount must be a numeric string or parseDouble throws. For "12.5" the text becomes
        // ¥12.50, and the span from index 1 to the end enlarges the digits 1.5 times while the
        // currency sign keeps its size.
        String amountStr = df.format(Double.parseDouble(data.getAmount()));
        Spannable span = new SpannableString("¥" + amountStr);
        span.setSpan(new RelativeSizeSpan(1.5f), 1, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        amountView.setText(span);

        // A null type makes this String switch throw NullPointerException, and types other than 1
        // to 4 leave the hint text as it was.
        switch (data.getType()) {
            case "1":
                amountHintView.setText(String.format(getString(StringRes.red_hint_type1), data.getPrizeName()));
                break;
            case "2":
                amountHintView.setText(String.format(getString(StringRes.red_hint_type2), data.getPrizeName()));
                break;
            case "3":
                amountHintView.setText(String.format(getString(StringRes.red_hint_type3), data.getPrizeName()));
                break;
            case "4":
                // For type 4 with isMore the hint is hidden instead of filled, and the action
                // below falls back to the default label.
                if (isMore)
                    amountHintView.setVisibility(View.GONE);
                else
                    amountHintView.setText(String.format(getString(StringRes.red_hint_type4), data.getPrizeName()));
                break;
        }

        if ("4".equals(data.getType())) {
            if (isMore) {
                actionView.setText(getString(StringRes.red_action_default));
            } else {
                actionView.setText(StringRes.red_action_type4);
            }
        } else {
            actionView.setText(getString(StringRes.red_action_default));
        }

    }

    @Override
    public void finishWithDetail() {
        Intent intent = new Intent();
        intent.putExtra("click", 3);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void showErrorAndFinish(String errorMsg) {
        showToast(errorMsg);

        Intent intent = new Intent();
        intent.putExtra("click", -2);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void showContent() {
        // Swaps the loading layout for the content layout; none of the show methods does this
        // themselves.
        loadingLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 110 is handled, and even a RESULT_OK there only writes a log line.
        switch (requestCode) {
            case 110: {
                if (resultCode == Activity.RESULT_OK) {
                    Log.i("数据打印", "绑定成功");
                }
            }
            break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthEvent(AuthEvent event) {
        // Delivered on the main thread and passed straight to the presenter.
        presenter.handleAuth(event);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(LayoutRes.f_red_result, container, false);
        // Registered as soon as the layout is inflated and unregistered in onDestroyView, which
        // covers both Subscribe handlers.
        EventBus.getDefault().register(this);

        contentLayout = root.findViewById(IdRes.layout_content);
        loadingLayout = root.findViewById(IdRes.layout_loading);
        // The save button asks WeChatAuth for authorisation directly rather than going through the
        // presenter.
        root.findViewById(IdRes.btn_save).setOnClickListener(v -> WeChatAuth.requestAuth());
        root.findViewById(IdRes.iv_close).setOnClickListener((v) -> onBackClick(v));
        icon = root.findViewById(IdRes.iv_icon);
        badgeIcon = root.findViewById(IdRes.iv_badge);
        icon.setOnClickListener((v) -> onIconClicked(v));
        root.findViewById(IdRes.btn_share).setOnClickListener((v) -> onShareClicked(v));

        successLayout = root.findViewById(IdRes.layout_success);
        titleView = root.findViewById(IdRes.tv_red_title);
        subtitleView = root.findViewById(IdRes.tv_subtitle);

        resultLayout = root.findViewById(IdRes.layout_result);
        // The message text goes in the tv_title view, while the success title uses tv_red_title.
        messageView = root.findViewById(IdRes.tv_title);
        amountView = root.findViewById(IdRes.tv_amount);
        secondaryLayout = root.findViewById(IdRes.layout_secondary);
        amountHintView = root.findViewById(IdRes.tv_amount_hint);
        actionView = root.findViewById(IdRes.tv_action);

        countdownView = root.findViewById(IdRes.tv_countdown);

        actionView.setOnClickListener((v) -> onActionClicked(v));

        // All views are bound before the presenter is built and loadResult runs, so any callback
        // made from loadResult or onResume finds them set.
        presenter = new BindPresenter(this, new WechatApiImpl());

        // The arguments must come from newInstance, whose keys match these; projectId is passed
        // where the presenter calls the value redPacketId.
        CompanyInfoForm redData = (CompanyInfoForm) getArguments().getSerializable("redData");
        String projectId = getArguments().getString("projectId");
        boolean isHome = getArguments().getBoolean("homePage");
        boolean isMore = getArguments().getBoolean("more");
        boolean isPartition=getArguments().getBoolean("partition");
        boolean isWechat=getArguments().getBoolean("wechat");

        presenter.loadResult(redData, projectId, isHome, isMore,isPartition,isWechat);

        // The presenter's onResume is called once here when the view is created, not from the
        // fragment's own onResume.
        presenter.onResume();

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
        presenter.detach();
    }

    private void onBackClick(View v) {
        getActivity().finish();
    }

    private void onIconClicked(View v) {
        presenter.onIconClick();
    }

    private void onShareClicked(View v) {
        presenter.onShareClick();
    }

    private void onActionClicked(View v) {
        presenter.onActionClick();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatRespEvent(WeChatRespEvent event) {
        // Only a failed response of type 1 shows a toast and closes the page; successes and other
        // types are ignored here.
        if (event.getType() == 1) {
            if (!event.isSuccess()) {
                showToastById(StringRes.wechat_resp_failed);
                getActivity().finish();
            }
        }
    }

    @Override
    public void showCountdown(long countdown) {
        // Splits a count of seconds into hours, minutes and seconds: 3725 gives 1, 2 and 5, shown
        // as 01:02:05. Hours above 99 print more than two digits.
        int hour = (int) (countdown / 3600);
        int min = (int) (countdown % 3600 / 60);
        int sec = (int) (countdown % 60);
        countdownView.setText("距离失效  " + String.format(Locale.CHINA, "%02d:%02d:%02d", hour, min, sec));
    }

    @Override
    public void showWinResult(CompanyInfoForm data) {
        // A new WechatApiHolder instance is posted on EventBus before the screen is filled in.
        EventBus.getDefault().post(new WechatApiHolder());
        Glide.with(getContext()).load(ResourceIds.ic_red_result).into(icon);
        resultLayout.setVisibility(View.VISIBLE);
        secondaryLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);

        messageView.setText("恭喜你获得\n" + data.getTitle() + data.getSubtitle());

        DecimalFormat df = new DecimalFormat("0.00");
        String amountStr = df.format(Double.parseDouble(data.getAmount()));
        Spannable span = new SpannableString("¥" + amountStr);
        span.setSpan(new RelativeSizeSpan(1.5f), 1, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        amountView.setText(span);

        // Unlike showResult, this switch also sets the action label; types 2 and 4 share that
        // label but keep separate hint strings.
        switch (data.getType()) {
            case "1":
                actionView.setText(getString(StringRes.red_win_action_type1));
                amountHintView.setText(String.format(getString(StringRes.red_hint_type1), data.getPrizeName()));
                break;
            case "2":
            case "4":
                actionView.setText(getString(StringRes.red_win_action_type2));
                String hint = "2".equals(data.getType())
                        ? String.format(getString(StringRes.red_hint_type2), data.getPrizeName())
                        : String.format(getString(StringRes.red_hint_type4), data.getPrizeName());
                amountHintView.setText(hint);
                break;
            case "3":
                actionView.setText(getString(StringRes.red_win_action_type3));
                amountHintView.setText(String.format(getString(StringRes.red_hint_type3), data.getPrizeName()));
                break;
        }
    }

    @Override
    public void finishWithCode(String result) {
        Intent intent = new Intent();
        // result must be an integer string, since parseInt throws before the activity result is
        // set otherwise.
        intent.putExtra("click", Integer.parseInt(result));
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void showEmptyResult() {
        messageView.setText(getString(StringRes.red_empty_message));
        DecimalFormat df = new DecimalFormat("0.00");
        // The amount comes from the stored redData's fallback amount with the same ¥ formatting as
        // showResult, and the badge and hint are hidden.
        String amountStr = df.format(Double.parseDouble(redData.getFallbackAmount()));
        Spannable span = new SpannableString("¥" + amountStr);
        span.setSpan(new RelativeSizeSpan(1.5f), 1, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        amountView.setText(span);
        badgeIcon.setVisibility(View.GONE);
        amountHintView.setVisibility(View.GONE);
        actionView.setText(getString(StringRes.red_action_default));
    }

    @Override
    public void finishWithFlag(String subscribeFlag) {
        Intent intent = new Intent();
        // A flag of "0" gives click -1, and any other value, null included, gives 0.
        intent.putExtra("click", "0".equals(subscribeFlag) ? -1 : 0);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void finishWithSuccess() {
        Intent intent = new Intent();
        // This click extra is a String, not an int as in the other finish methods, so the caller
        // must read it as a String.
        intent.putExtra("click", "success");
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}
