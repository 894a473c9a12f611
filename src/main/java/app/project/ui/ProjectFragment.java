/*
 * Shows one item's detail: a WebView for its content plus buttons for back, share, site images and
 * project details. onCreateView wires the views, a bottom picker and a share dialog, then creates
 * a ProjectPresenterImpl over RemoteSourceImpl, hands it the "id" argument and starts it. The
 * presenter answers through the ProjectView methods here, and every click is forwarded to it.
 * onDestroyView tears the presenter down and dismisses both dialogs.
 */
package app.project.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.IdRes;
import app.LayoutRes;
import app.StringRes;
import app.data.model.ShareContent;
import app.dialog.ui.BaseDialogFragment;
import app.launcher.CardDetailLauncher;
import app.project.data.RemoteSourceImpl;

import com.brinoza.business.city.widget.BottomPicker;
import com.brinoza.business.city.widget.ShareWechatDialog;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import java.util.List;
import router.request.PostcardRequest;

/**
 * 工地秀、资讯详情
 */
public class ProjectFragment extends BaseDialogFragment implements ProjectView{

    /**
     * Created in onCreateView; the click handlers and dialog listeners all call it, so none of
     * them may run before the view is created.
     */
    public ProjectPresenter presenter;

    public BottomPicker<String> picker;
    public ShareWechatDialog shareDialog;
    public FrameLayout imageContainer;
    public LinearLayout contentLayout;
    public TextView titleView;
    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutRes.u1, container, false);
        root.findViewById(IdRes.Q0).setOnClickListener(this::onBackClick);
        root.findViewById(IdRes.Q1).setOnClickListener(this::onShareClick);
        imageContainer = root.findViewById(IdRes.d2);
        contentLayout = root.findViewById(IdRes.o3);
        root.findViewById(IdRes.y9).setOnClickListener(this::onCloseClick);
        root.findViewById(IdRes.C6).setOnClickListener(this::onRefreshClick);
        titleView = root.findViewById(IdRes.C9);
        titleView.setOnClickListener(this::onTitleClick);
        webView = root.findViewById(IdRes.Sb);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Returning true after loading the URL here keeps every followed link inside this WebView
        // instead of handing it to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        picker = new BottomPicker<>(getContext());
        picker.setTitle(StringRes.news_contacts_title);
        // The picker reports three column indices; onPickerSelected uses only the first.
        picker.setOnSelectListener(this::onPickerSelected);

        shareDialog = new ShareWechatDialog(getContext());
        shareDialog.setOnShareListener(new ShareWechatDialog.OnShareWechatListener() {
            @Override
            public void onShareFriend() {
                presenter.shareQzone();
                shareDialog.dismiss();
            }

            @Override
            public void onShareMoments() {
                presenter.shareSession();
                shareDialog.dismiss();
            }

            @Override
            public void onShareFavorite() {
                presenter.shareMoments();
                shareDialog.dismiss();
            }
        });

        presenter = new ProjectPresenterImpl(this, new RemoteSourceImpl());
        // The id is stored by newInstance and must be set before start, which fetches the detail
        // by it.
        presenter.setProjectId(getArguments().getString("id"));
        presenter.start();

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialogs are dismissed here so they do not outlive the view they were created for.
        presenter.destroy();
        if (picker != null) {
            picker.dismiss();
        }
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    @Override
    public void showDetail(ShareContent detail) {
        // Both sections become visible only when the item is flagged 1 and has a project whose id
        // is non-empty; otherwise their visibility stays as inflated.
        if (detail.getProjectFlag() == 1 && detail.getProject() != null && !TextUtils.isEmpty(detail.getProject().getId())) {
            imageContainer.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
        }
        // Type "1" carries HTML markup, which is rendered directly with no base URL. Any other
        // type is treated as a URL to load, with a wide viewport turned on first.
        if ("1".equals(detail.getType())) {
            webView.loadDataWithBaseURL(null,detail.getContent(), "text/html", "utf-8", null);
        } else {
            webView.getSettings().setUseWideViewPort(true);
            webView.loadUrl(detail.getContent());
        }
    }

    private void onBackClick(View view) {
        getActivity().finish();
    }

    /**
     * Records the share through the presenter, then opens the dialog; channel-specific sharing
     * starts only when an option in the dialog is picked.
     */
    private void onShareClick(View view) {
        //分享
        presenter.submitApply();
        shareDialog.show();
    }

    private void onCloseClick(View view) {
        //查看项目详情
        presenter.onDetailsClicked();
    }

    private void onRefreshClick(View view) {
        //显示工地图
        presenter.loadImages();
    }

    private void onTitleClick(View view) {
        presenter.onDetailsClicked();
    }

    /**
     * Columns two and three are never filled by showImages, so their indices are ignored.
     */
    private void onPickerSelected(int index1, int index2, int index3) {
        presenter.onImageItemClick(index1);
    }

    @Override
    public void showImages(List<String> data) {
        // Image names fill only the first picker column, so the selected row index maps back to
        // the same attachment.
        picker.setPickerData(data, null, null);
        picker.show();
    }

    @Override
    public void previewImage(String url) {
        CardDetailLauncher.launch(getContext(), url);
    }

    @Override
    public void startProjectDetails(String projectId) {
        // The project id travels as the "projectId" extra of a routed request to the project
        // detail path.
        DefaultUriRequest request = new PostcardRequest(this, "/start_project_details");
        request.putExtra("projectId", projectId);
        Router.startUri(request);
    }

    /**
     * Stores the id under "id", the key onCreateView reads to configure the presenter.
     */
    public static ProjectFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        ProjectFragment fragment = new ProjectFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
