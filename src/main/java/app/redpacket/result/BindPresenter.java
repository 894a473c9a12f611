/*
 * Drives a result screen for a red-packet order, and links WeChat to the current account.
 * loadResult stores the form and the mode flags, and every later method reads them, so it must run
 * before onResume or any click handler. Action clicks are routed by form status to one of these
 * paths: finishing the screen, sharing a compressed image as a mini program, or checking whether
 * the account is bound. The WeChat auth path fetches user info and submits the bind, and
 * finishBind then fetches the order detail. One countdown subscription is shared through
 * subscription and countdownMillis.
 */
package app.redpacket.result;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.StringRes;
import app.account.api.AccountRouter;
import app.data.model.BaseResponse;
import app.data.model.RedbagResponse;
import app.launcher.ShareChannels;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.project.repository.CompanyInfoForm;
import app.util.StreamUtils;
import app.wechat.AuthEvent;
import app.lib.feature.wechat.FileStorage;
import app.net.NetworkClient;
import app.upload.ImageSaveTransformer;
import app.wechat.bind.api.WechatApi;

import g.t.a.g_2;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import top.zibin.luban.Luban;

public class BindPresenter extends BasePresenter2 implements ResultPresenter {

	public final ResultView view;
	public final WechatApi api;
	public String openId;
	/**
	 * Starts true and lets the empty-result prompt appear once in standalone mode. It is cleared
	 * after that prompt shows, or when dispatchResult shows the form.
	 */
	public boolean shouldShowPrompt;
	public CompanyInfoForm form;
	public boolean bound;
	public boolean standalone;
	public boolean showForm;
	public boolean blocked;
	public String shareDir;
	/**
	 * This is the running countdown. It is disposed before a new one starts, so two intervals
	 * never decrement countdownMillis together.
	 */
	public Disposable subscription;
	public long countdownMillis;

	public BindPresenter(ResultView view, WechatApi api) {
		this.view = view;
		this.api = api;
		shouldShowPrompt = true;
		// The view is cast to Fragment here and throughout, so any ResultView passed in must also
		// be a Fragment.
		shareDir = StreamUtils.shareDirPath(((Fragment) view).getContext());
	}

	@Override
	public void handleAuth(AuthEvent event) {
		// The blocking OkHttp execute runs inside map. The text of the response body is then
		// handed to bindWechat.
		Observable.just(event).map(authEvent -> {
			String accessUrl = String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s", authEvent.getAccessToken(), authEvent.getOpenId());
			Request request = new Request.Builder().url(NetworkClient.serverUrl(accessUrl)).build();
			// A new client is built on each auth event, with 5-second connect, read and write
			// timeouts.
			OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).writeTimeout(5, TimeUnit.SECONDS).build();
			return client.newCall(request).execute();
		}).compose(new LoadingTransformer<>(view)).as(g_2.a((Fragment) view)).b(new ResponseConsumer<Response>(view) {
			@Override
			public void accept(Response response) throws Exception {
				super.accept(response);
				bindWechat(response.body().string());
			}
		}, new ErrorConsumer(view));
	}

	@Override
	public void loadResult(CompanyInfoForm form, String openId, boolean standalone, boolean bound, boolean showForm, boolean blocked) {
		this.form = form;
		this.openId = openId;
		this.bound = bound;
		this.standalone = standalone;
		this.showForm = showForm;
		this.blocked = blocked;
		// When blocked, nothing is shown here, and onResume only shows content. Flag "0" shows
		// red-packet data; any other flag shows the win result only when the screen is not
		// standalone.
		if (!blocked) {
			if ("0".equals(form.getFlag())) {
				view.showRedData(this.form);
			} else if (!standalone) {
				view.showWinResult(this.form);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Example: with standalone false and status "2", each resume disposes the old interval and
		// restarts the countdown. Status "3" never starts one.
		if (!blocked) {
			if (standalone) {
				dispatchResult();
			} else if (!"3".equals(form.getStatus())) {
				if (subscription != null) subscription.dispose();
				startCountdown();
			}
		} else view.showContent();
	}

	@Override
	public void onIconClick() {
		// Only forms with flag "0" fetch red-packet info.
		if (!"0".equals(form.getFlag())) {
			return;
		}
		api.fetchInfo(form.getOrderId())
				.compose(new LoadingTransformer<>(view))
				.as(g_2.a((Fragment) view))
				.b(new ResponseConsumer<RedbagResponse>(view) {
					@Override
					public void accept(RedbagResponse response) throws Exception {
						super.accept(response);
						// Message code "1" copies the fetched detail into the shared form, then
						// shows it and restarts the countdown. targetNum is taken from requiredNum
						// as well.
						if (("1").equals(response.getMessageCode())) {
							view.showToast(response.getMessage());
							RedbagResponse.RedbagDetail detail = response.getData();
							form.setRequiredNum(detail.getRequiredNum());
							form.setRedbagActivityStart(detail.getRedbagActivityStart());
							form.setActivityType(detail.getActivityType());
							form.setRedbagActivityEnd(detail.getRedbagActivityEnd());
							form.setShowMoney(detail.getShowMoney());
							form.setRedbagUseId(detail.getRedbagUseId());
							form.setState(detail.getState());
							form.setTargetNum(detail.getRequiredNum());
							view.showWinResult(form);
							// Stop a countdown that is still running before starting a new one
							if (subscription != null) subscription.dispose();
							startCountdown();
						} else {
							view.showErrorAndFinish(response.getMessage());
						}
					}
				}, new ErrorConsumer(view));

	}

	public final void dispatchResult() {
		// If the account is not bound, the result is shown. The one-time prompt stays available
		// only when the form itself was not shown.
		if (bound) {
			view.showNoneResult();
		} else {
			view.showResult(form, showForm);
			shouldShowPrompt = !showForm;
		}
	}

	public final void checkBindStatus() {
		api.fetchStatus().compose(new LoadingTransformer<>(view, false)).as(g_2.a((Fragment) view)).b(new ResponseConsumer<BaseResponse>(view) {
			@Override
			public void accept(BaseResponse response) throws Exception {
				super.accept(response);
				// This compares the response message, not the message code, with "1"; a match goes
				// on to finishBind.
				if ("1".equals(response.getMessage())) {
					finishBind();
				} else {
					view.showContent();
				}
			}
		}, new ErrorConsumer(view));
	}

	@Override
	public void onActionClick() {
		// In standalone mode, the first click on a status "4" result shows the empty result and
		// clears the prompt, so the next click checks the bind status instead. Outside standalone
		// mode, status values other than 1 to 4 do nothing.
		if (standalone) {
			if (bound) {
				view.openRecord();
			} else if ("4".equals(form.getStatus()) && shouldShowPrompt) {
				shouldShowPrompt = false;
				view.showEmptyResult();
			} else {
				checkBindStatus();
			}
		} else {
			switch (form.getStatus()) {
				case "1":
					view.finishWithPrize();
					break;
				case "2":
				case "4":
					compressAndUpload();
					break;
				case "3":
					view.finishWithDetail();
					break;
			}
		}
	}

	public void compressAndUpload() {
		// The image URL passes through ImageSaveTransformer with shareDir, then Luban compression,
		// then sharing. The loading transformer is applied after these steps, so it spans the
		// whole chain.
		Observable.just(form.getImageUrl())
				.compose(new ImageSaveTransformer(shareDir))
				.map(this::compressImage)
				.doOnNext(this::shareMiniProgram)
				.compose(new LoadingTransformer<>(view))
				.as(g_2.a((Fragment) view))
				.b(new ResponseConsumer<>(view), new ErrorConsumer(view));
	}

	@Override
	public void onShareClick() {
		view.finishWithFlag(form.getFlag());
	}

	public final void reportStatus() {
		// Records a share on the WeChat-friend channel for this order, with empty extra fields.
		// Neither the transformer nor the consumers get the view here.
		ShareChannels.requestRecords(openId, form.getOrderId(), ShareChannels.weChatFriend, "", "", "", "", "")
				.compose(new LoadingTransformer<>())
				.as(g_2.a((Fragment) view))
				.b(new ResponseConsumer<>(), new ErrorConsumer());
	}

	private void shareMiniProgram(String path) throws Exception {
		String userId = AccountRouter.getService().getAccount().getUserId();
		String nickname = AccountRouter.getService().getAccount().getNickname();
		// The query carries a=userId, b=openId and c=orderId, with d left empty.
		String pagePath = "pages/dtil/dtil?a=" + userId + "&b=" + openId + "&c=" + form.getOrderId() + "&d=";
		// Uses the form title when it is non-empty; otherwise it formats the share-title resource
		// with the user's nickname.
		String title = TextUtils.isEmpty(form.getTitle()) ? String.format(((Fragment) view).getString(StringRes.shareTitle), nickname) : form.getTitle();
		FileStorage.shareMiniProgram(0, "YOUR_MINI_PROGRAM_ID", pagePath, title, nickname, path);
		view.finishWithCode(form.getStatus());
		reportStatus();
	}

	private String compressImage(String url) throws Exception {
		// Luban compresses the file at url, and the path of the resulting file goes on to
		// shareMiniProgram.
		return Luban.with(((Fragment) view).getContext()).load(url).get(url).getPath();
	}

	public final void startCountdown() {
		// With no end time, no countdown starts, and any earlier subscription is left as it was.
		if (TextUtils.isEmpty(form.getEndTime())) {
			return;
		}
		long endTime = Long.parseLong(form.getEndTime());
		long currentTime = Long.parseLong(form.getCurrentTime());
		// Example: end 1000065000 and current 1000000000 give 65000 ms. The first tick brings it
		// to 64000 and shows 64.
		countdownMillis = endTime - currentTime;
		subscription = Observable.interval(1, TimeUnit.SECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.as(g_2.a((Fragment) view))
				.b(new ResponseConsumer<Long>(view) {
					@Override
					public void accept(Long aLong) throws Exception {
						super.accept(aLong);
						countdownMillis -= 1000;
						// The value is clamped at zero and the interval disposed, but 0 is still
						// shown on that final tick.
						if (countdownMillis <= 0) {
							countdownMillis = 0;
							subscription.dispose();
						}
						view.showCountdown(countdownMillis / 1000);
					}
				}, new ErrorConsumer(view));
	}

	public void finishBind() {
		// Code "1" finishes with success; any other code shows its message and closes the page.
		api.fetchDetail(form.getDetailId())
				.compose(new LoadingTransformer<>(view, false))
				.as(g_2.a((Fragment) view))
				.b(new ResponseConsumer<RedbagResponse>(view) {
					@Override
					public void accept(RedbagResponse response) throws Exception {
						super.accept(response);
						if (("1").equals(response.getMessageCode())) {
							view.showToast(response.getMessage());
							view.finishWithSuccess();
						} else {
							view.showToast(response.getMessage());
							view.closePage();
						}
					}
				}, new ErrorConsumer(view));
	}

	public void bindWechat(String oppenId) {
		// The account is reset before the bind request is sent.
		AccountRouter.getService().getAccount().reset();
		form.getDetailId();
		// Sends empty partner and trade numbers, payChannel "1", and the given value in the
		// nickName position.
		api.submitBind("", "", "1", oppenId)
				.compose(new LoadingTransformer<>(view,false))
				.as(g_2.a((Fragment) view))
				.b(new ResponseConsumer<BaseResponse>(view) {
					@Override
					public void accept(BaseResponse response) throws Exception {
						super.accept(response);
						// Only this exact success message text goes on to finishBind; any other
						// message is shown and the page closes.
						if ("绑定微信成功".equals(response.getMessage())){
							finishBind();
						}else{
							view.showToast(response.getMessage());
							view.closePage();
						}
					}
				}, new ErrorConsumer(view));
	}
}
