/*
 * Dialog fragment that shows a poster page in a WebView and offers ways to share it. onCreateView
 * binds the buttons, configures the WebView and builds the save, WeChat and QQ dialogs. It then
 * creates a SharePresenter, passes it the share type and article from the arguments, and
 * subscribes it, which loads the page. The share button lets the presenter choose a dialog or
 * share directly, and each dialog item calls a presenter method and then dismisses its dialog.
 * Long-pressing an image offers to save it, and onDestroyView unsubscribes the presenter and
 * dismisses the dialogs.
 */
package app.share.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.IdRes;
import app.LayoutRes;
import app.data.model.ShareArticle;
import app.dialog.ui.BaseDialogFragment;
import app.share.model.ShareDataSourceImpl;

import com.brinoza.business.city.widget.ShareQQDialog;
import com.brinoza.business.city.widget.ShareWechatDialog;
import com.brinoza.feature.preview.widget.SavePictureDialog;

public class ShareFragment extends BaseDialogFragment implements ShareDialogView {

    private WebView webView;

    private ShareView presenter;
    private ShareWechatDialog wechatDialog;
    private ShareQQDialog qqDialog;
    private SavePictureDialog savePictureDialog;

    private void onBackClick(View view) {
        getActivity().finish();
    }

    private void onShareClick(View view) {
        presenter.share();
    }

    /**
     * Hit-testing finds what was pressed; for plain and linked images the result's extra holds the
     * image URL, which is stored as the share title and later fed to ImageSaveTransformer by
     * savePicture. Returning true marks every long press as handled, even when no image was hit.
     */
    private boolean onImageLongClick(View view) {
        WebView.HitTestResult result = webView.getHitTestResult();
        if (null != result) {
            int type = result.getType();
            if (type == WebView.HitTestResult.IMAGE_TYPE ||
                    type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                presenter.setShareTitle(result.getExtra());
                savePictureDialog.show();
            }
        }
        return true;
    }

    private void onSaveComplete() {
        presenter.savePicture();
    }

    public static ShareFragment newInstance(int shareType, ShareArticle shareInfo) {
        Bundle args = new Bundle();
        // These keys must match the ones read back in onCreateView when the presenter receives its
        // parameters.
        args.putInt("shareType", shareType);
        args.putParcelable("projectShareUtils", shareInfo);
        ShareFragment fragment = new ShareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showQqDialog() {
        qqDialog.show();
    }

    @Override
    public void showWechatDialog() {
        wechatDialog.show();
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void hideSaveDialog() {
        savePictureDialog.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.shareFragment, container, false);
        view.findViewById(IdRes.backButton).setOnClickListener(v -> onBackClick(v));
        view.findViewById(IdRes.shareButton).setOnClickListener(v -> onShareClick(v));
        webView = view.findViewById(IdRes.webView);
        webView.setOnLongClickListener(v -> onImageLongClick(v));
        WebSettings webSettings = webView.getSettings();
        // Settings for the page loaded when the presenter subscribes: JavaScript, DOM storage,
        // windows opened by script, and media playback without a user gesture.
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        savePictureDialog = new SavePictureDialog(getContext());
        savePictureDialog.setListener(() -> onSaveComplete());
        wechatDialog = new ShareWechatDialog(getContext());
        wechatDialog.setOnShareListener(new ShareWechatDialog.OnShareWechatListener() {
            @Override
            public void onShareFriend() {
                presenter.shareWechatFriend();
                wechatDialog.dismiss();
            }

            @Override
            public void onShareMoments() {
                presenter.shareWechatMoments();
                wechatDialog.dismiss();
            }

            // The sheet's third item goes to shareQqZone, which calls
            // FileStorage.shareToFavorites.
            @Override
            public void onShareFavorite() {
                presenter.shareQqZone();
                wechatDialog.dismiss();

            }
        });
        qqDialog = new ShareQQDialog(getContext());
        qqDialog.setOnShareQQListener(new ShareQQDialog.OnShareQQListener() {
            @Override
            public void onShareFriend() {
                presenter.shareQqFriend();
                qqDialog.dismiss();
            }

            @Override
            public void onShareZone() {
                presenter.shareQzone();
                qqDialog.dismiss();
            }
        });
        presenter = new SharePresenter(this, new ShareDataSourceImpl());
        // setShareParams must run before subscribe, because subscribe builds the page link from
        // the article's id; this call also sets the share directory.
        presenter.setShareParams(getArguments().getInt("shareType"), getArguments().getParcelable("projectShareUtils"));
        presenter.subscribe();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unsubscribe();
        // Dismissing the dialogs here means none stays shown once the fragment's views are gone.
        if (savePictureDialog != null) {
            savePictureDialog.dismiss();
        }
        if (wechatDialog != null) {
            wechatDialog.dismiss();
        }
        if (qqDialog != null) {
            qqDialog.dismiss();
        }
    }
}
