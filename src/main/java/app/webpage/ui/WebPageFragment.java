/*
 * Dialog fragment that shows one notice: a title plus an HTML body rendered in a WebView.
 * onCreateView binds the views and starts a WebPagePresenterImpl backed by the remote source. When
 * the notice arrives, the presenter calls setTitle and loadHtml. onDestroyView destroys the
 * presenter.
 */
package app.webpage.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import app.account.R;
import app.dialog.ui.BaseDialogFragment;
import app.webpage.data.WebPageRemoteSource;

public class WebPageFragment extends BaseDialogFragment implements WebPageView {
    public TextView titleView;
    public WebView webView;

    public WebPagePresenter presenter;

    public WebPageFragment() {
    }

    public static WebPageFragment newInstance() {
        Bundle bundle = new Bundle();
        WebPageFragment fragment = new WebPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_page, container, false);

        titleView = (TextView) view.findViewById(R.id.txt_2);
        // The close icon finishes the whole host activity, not just this fragment.
        view.findViewById(R.id.iv_21).setOnClickListener(this::close);
        webView = (WebView) view.findViewById(R.id.wv_1);

        presenter = new WebPagePresenterImpl(this, new WebPageRemoteSource());
        presenter.start();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
    }

    private void close(View v) {
        getActivity().finish();
    }

    @Override
    public void loadHtml(String html) {
        // No base URL is given, so relative links or resources in the HTML have nothing to resolve
        // against. The content is read as UTF-8 text/html.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }
}
