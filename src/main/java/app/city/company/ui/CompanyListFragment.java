/*
 * Shows the signed-in user's partner companies in a list inside a dialog fragment, and lets the
 * user pick one or log out. onCreateView binds the views, builds the logout dialog and the
 * adapter, then creates a CompanyListPresenterImpl over a CompanyListRepositoryImpl and subscribes
 * it. The presenter then loads the list and calls back showCompanies or showEmpty. Tapping an
 * item's child view stores that company as current and routes through LaunchRouter, and the logout
 * dialog's listener notifies the services and routes the same way. onDestroyView unsubscribes the
 * presenter.
 */
package app.city.company.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.account.api.AccountRouter;
import app.city.company.ui.data.CompanyListRepositoryImpl;
import app.data.model.IdNamePair;
import app.data.model.PartnerCompany;
import app.dialog.ui.BaseDialogFragment;
import app.im.api.ImServiceLocator;
import app.launcher.LaunchRouter;
import app.service.ServiceLocator;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brinoza.business.city.widget.SmartDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class CompanyListFragment extends BaseDialogFragment implements CompanyListView {

    public RecyclerView recyclerView;
    public RelativeLayout emptyView;
    public CompanyListFragment.CompanyAdapter adapter;

    public CompanyListPresenter presenter;

    /**
     * Created and configured in onCreateView, with its right click listener bound to logout.
     */
    public SmartDialog logoutDialog;
    /**
     * Only opens the dialog; the logout itself runs from the dialog's listener.
     */
    private void showLogoutDialog(@NonNull View view) {
        logoutDialog.show();
    }

    /**
     * The dialog closes first, then the IM and account services are told of the logout before
     * LaunchRouter picks the next screen and this activity finishes.
     */
    private void logout(@NonNull View view) {
        logoutDialog.dismiss();
        ImServiceLocator.getService().notifyLogout();
        AccountRouter.getService().notifyLogout();
        LaunchRouter.routeOnLaunch(getContext());
        getActivity().finish();
    }

    /**
     * Copies the id and name of the company at position into a new IdNamePair before handing it
     * on.
     */
    private void onCompanyClick(BaseQuickAdapter adapter, @NonNull View view, int position) {
        AccountRouter.getService().notifyLogin();

        IdNamePair current = new IdNamePair();
        // position indexes this.adapter's data; the BaseQuickAdapter passed in is not read.
        current.setId(this.adapter.getData().get(position).getId());
        current.setName(this.adapter.getData().get(position).getName());
        // The selection is stored before the completion notice and the launch routing run, so it
        // is already in place when they do.
        ServiceLocator.getService().setCurrentCompany(current);
        ServiceLocator.getService().notifySelectCityCompanyComplete();
        LaunchRouter.routeOnLaunch(getContext());
        getActivity().finish();
    }

    /**
     * The arguments bundle is empty; the fragment needs no parameters.
     */
    public static CompanyListFragment newInstance() {
        final Bundle args = new Bundle();

        final CompanyListFragment fragment = new CompanyListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Hides the list and shows the empty layout; showCompanies reverses both.
     */
    @Override
    public void showEmpty() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCompanies(List<PartnerCompany> companies) {
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // Hands this list to the adapter as its new data, replacing any earlier list.
        adapter.setNewInstance(companies);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_city_company_list, container, false);
        emptyView = (RelativeLayout) v.findViewById(R.id.emptyView);
        // The button only opens the confirmation dialog; it does not log out directly.
        v.findViewById(R.id.btnLogout).setOnClickListener(view -> showLogoutDialog(view));
        logoutDialog = new SmartDialog(getContext());
        SmartDialog.DialogParams logoutParams = new SmartDialog.DialogParams();
        logoutParams.setInputText(getString(R.string.logout_hint));
        logoutParams.setSwapButtons(true);
        logoutParams.setRightClickListener(view -> logout(view));
        logoutDialog.bindConfig(logoutParams);
        recyclerView = v.findViewById(R.id.idRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CompanyAdapter();
        recyclerView.setAdapter(adapter);
        // Clicks are registered only for the R.id.item_empty child of each row, so only that view
        // triggers onCompanyClick.
        adapter.addChildClickViewIds(R.id.item_empty);
        adapter.setOnItemChildClickListener((adapter, view, position) -> onCompanyClick(adapter, view, position));

        // The presenter is created after every view and the adapter are bound, because subscribe
        // starts the load whose results call showCompanies or showEmpty.
        this.presenter = new CompanyListPresenterImpl(this, new CompanyListRepositoryImpl());
        this.presenter.subscribe();

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing stops the presenter's work, and the dialog is dismissed so it does not
        // stay open after the view is gone.
        this.presenter.unsubscribe();
        if (logoutDialog != null && logoutDialog.isShowing()) logoutDialog.dismiss();
    }

    /**
     * Binds each PartnerCompany to the item_city_company_list row layout.
     */
    public static class CompanyAdapter extends BaseQuickAdapter<PartnerCompany, BaseViewHolder> {
        public CompanyAdapter() {
            super(R.layout.item_city_company_list);
        }

        @Override
        public void convert(BaseViewHolder helper, PartnerCompany item) {
            SimpleDraweeView draweeView = (SimpleDraweeView) helper.findView(R.id.itemCompanyLogo);
            draweeView.setImageURI(item.getLogo());
            helper.setText(R.id.itemCompanyName, item.getName());
            // The count is appended to a string resource prefix, e.g. the prefix followed by 12.
            String cooperationCount = getContext().getString(R.string.cooperation_count) + item.getCooperationCount();
            ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#F95742"));
            SpannableStringBuilder ssb = new SpannableStringBuilder(cooperationCount);
            // Colors every character from offset 5 to the end. setSpan throws if the built string
            // is shorter than 5 characters.
            ssb.setSpan(fcs, 5, cooperationCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.itemCompanyCount, ssb);
        }
    }
}
