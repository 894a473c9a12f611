/*
 * Shows a ranking web page inside a dialog-style screen that has a back control and a fixed title.
 * onCreateView reads the current account from AccountRouter and configures a WebView with
 * JavaScript and DOM storage. It keeps link navigation inside that WebView and loads the page with
 * the account's id and role appended as query parameters. A presenter is then started, and it is
 * destroyed together with the view.
 */
package app.web.ranking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.account.api.AccountRouter;
import app.account.model.Account;
import app.net.NetworkClient;
import app.main.business.city.R;
import app.web.ranking.model.WebRankingModelImpl;
import app.dialog.ui.BaseDialogFragment;

/**
 * 排行榜
 */
public class WebRankingFragment extends BaseDialogFragment implements WebRankingView {

    public WebRankingPresenter presenter;
    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_ranking,container,false);

        View titleBar = view.findViewById(R.id.include_title_bar);
        titleBar.findViewById(R.id.dialog_title_left_text)
                .setOnClickListener(this::onBackClick);
        ((TextView) titleBar.findViewById(R.id.title))
                .setText(R.string.fragment_account_menu_inform);

        Account account = AccountRouter.getService().getAccount();
        webView = view.findViewById(R.id.web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A wide viewport combined with overview mode lays the page out at its declared width and
        // then zooms out to fit the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            // Loading the URL in the same view and returning true keeps every link inside this
            // WebView instead of handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // For example, an id of 42 and a role of 1 give the address from NetworkClient.serverUrl
        // followed by ?userId=42&type=1.
        webView.loadUrl(NetworkClient.serverUrl("http://city.example:88/BrokerRanking") + "?userId=" + account.getId() + "&type=" + account.getRole());

        presenter = new WebRankingPresenterImpl(this, new WebRankingModelImpl());
        presenter.start();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
    }

    private void onBackClick(View view) {
        getActivity().finish();
    }
}
