/*
 * Dialog fragment for looking up a company by code and submitting a contact request for it.
 * onCreateView binds the views, builds a DetailPresenter over a CompanyDataSourceImpl and
 * subscribes it. The keyboard's search action sends the typed code to queryInfo, and the action
 * button calls submitContact. The presenter reports back through showInfo, showError and
 * closeView, which toggle the content and error views, swap the button's background or finish the
 * host activity. onDestroyView unsubscribes the presenter.
 */
package app.detail.ui2;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.IdRes;
import app.LayoutRes;
import app.ResourceIds;
import app.StringRes;
import app.company.remote2.CompanyDataSourceImpl;
import app.data.model.CompanyUser;
import app.dialog.ui.BaseDialogFragment;

public class DetailFragment extends BaseDialogFragment implements DetailView {

    /**
     * Assigned near the end of onCreateView; the listeners set earlier there call it only on user
     * input, which comes after that method returns.
     */
    private DetailInfoView presenter;

    private EditText searchInput;
    private ImageView errorImage;
    private RelativeLayout contentLayout;
    private TextView titleView;
    private TextView subtitleView;
    private TextView addressView;
    private View emptyView;
    private TextView actionButton;

    private void onBackClick(View view) {
        getActivity().finish();
    }

    /**
     * Only the search action starts a query, using the input's full text; returning true marks it
     * handled, while false for any other action leaves it to the default handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String queryCode = v.getText().toString();
            presenter.queryInfo(queryCode);
            return true;
        }
        return false;
    }

    private void onActionClick(View view) {
        presenter.submitContact();
    }

    public static DetailFragment newInstance() {
        Bundle args = new Bundle();
        DetailFragment fragment = new DetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showInfo(CompanyUser info) {
        contentLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.VISIBLE);
        errorImage.setVisibility(View.GONE);
        titleView.setText(info.getCompanyName());
        String enterprisePerson = info.getUserName();
        // Only an exactly empty name is swapped for the placeholder; a null value passes through
        // unchanged because "".equals(null) is false.
        if ("".equals(enterprisePerson)) {
            enterprisePerson = getString(StringRes.emptyPlaceholder);
        }
        subtitleView.setText(enterprisePerson);
        String area = info.getArea();
        if ("".equals(area)) {
            area = getString(StringRes.emptyPlaceholder);
        }
        addressView.setText(area);
        // The enabled background only changes the look; submitContact is gated by the presenter's
        // own flag, which it sets just before calling this method.
        actionButton.setBackground(ContextCompat.getDrawable(getContext(), ResourceIds.actionEnabledBackground));
    }

    @Override
    public void closeView() {
        getActivity().finish();
    }

    @Override
    public void showError() {
        showToastById(StringRes.queryFailed);
        contentLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        errorImage.setVisibility(View.VISIBLE);
        // The button stays clickable, but after this call the presenter ignores submitContact
        // until a later query returns a company with an id.
        actionButton.setBackground(ContextCompat.getDrawable(getContext(), ResourceIds.actionDisabledBackground));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.detailFragment, container, false);
        View titleView = view.findViewById(IdRes.titleBar);
        titleView.findViewById(IdRes.backButton).setOnClickListener(v -> onBackClick(v));
        ((TextView) titleView.findViewById(IdRes.titleText)).setText(StringRes.detailTitle);
        searchInput = view.findViewById(IdRes.searchInput);
        searchInput.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        errorImage = view.findViewById(IdRes.errorImage);
        contentLayout = view.findViewById(IdRes.contentLayout);
        // The local titleView above refers to the title bar and shadows the field, so the
        // company-name text is stored through this.titleView.
        this.titleView = view.findViewById(IdRes.companyNameText);
        subtitleView = view.findViewById(IdRes.userNameText);
        addressView = view.findViewById(IdRes.areaText);
        emptyView = view.findViewById(IdRes.contentDivider);
        actionButton = view.findViewById(IdRes.actionButton);
        actionButton.setOnClickListener(v -> onActionClick(v));
        // The presenter is built after every view it updates is bound; it receives this fragment
        // as its DetailView and, by cast, as its Fragment.
        presenter = new DetailPresenter(this, new CompanyDataSourceImpl());
        presenter.subscribe();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unsubscribe();
    }
}
