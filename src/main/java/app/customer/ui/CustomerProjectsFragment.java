/*
 * Shows one customer's visit records in a refreshable list and routes taps on them. newInstance
 * stores the customer id in the fragment arguments. onCreateView builds the list, creates a
 * CustomerProjectsPresenter over a ProjectPageSourceImpl, hands it that id and starts it, which
 * begins loading at once. Rows that carry a project id show that project and open its details
 * page. Rows without one show the company logo and name, and a tap opens a mini program page for
 * the current user instead.
 */
package app.customer.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.R;
import app.account.api.AccountRouter;
import app.mvp.list.PagedList;
import app.customer.data.ProjectPageSourceImpl;
import app.data.model.VisitRecordResponse;
import app.dialog.ui.BaseDialogHost;
import app.launcher.MiniProgramLauncher;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import router.request.PostcardRequest;

public class CustomerProjectsFragment extends BaseDialogHost<VisitRecordResponse.VisitRecord> implements ProjectListLoadView{

    /**
     * The "customerId" key must match the one onCreateView reads back. A fragment built without
     * these arguments gets null from getArguments() there, and the lookup fails.
     */
    public static CustomerProjectsFragment newInstance(String customerId){
        Bundle bundle = new Bundle();
        bundle.putString("customerId", customerId);
        CustomerProjectsFragment fragment = new CustomerProjectsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Casts the inherited presenter field, which onCreateView sets to a CustomerProjectsPresenter,
     * so the cast holds only after that point.
     */
    public ProjectListView getPresenter(){
        return (ProjectListView)presenter;
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
        String projectId = ((VisitRecordResponse.VisitRecord) adapter.getItem(pos)).getProjectId();

        // TextUtils.isEmpty treats both null and an empty string as having no project, which sends
        // such rows to the mini program page.
        if(!TextUtils.isEmpty(projectId)) {
            DefaultUriRequest requestBuilder = new PostcardRequest(this, "/start_project_details");
            requestBuilder.putExtra("projectId", ((VisitRecordResponse.VisitRecord)(adapter.getData().get(pos))).getProjectId());
            Router.startUri(requestBuilder);
        }
        else
            MiniProgramLauncher.openMiniProgramPage(AccountRouter.getService().getAccount().getUserId());
    }

    public static class ProjectAdapter extends PagedList.ItemAdapter<VisitRecordResponse.VisitRecord> {
        public ProjectAdapter() {
            super(R.layout.item_work_order);
        }

        @Override
        public void convert(BaseViewHolder helper, VisitRecordResponse.VisitRecord item) {
            // Browse modes 1, 2 and 3 each pick their own label; any other value leaves tvState
            // untouched.
            switch (item.getBrowseMode()){
                case 1:
                    helper.setText(R.id.tvState, getContext().getString(R.string.cell_brose_mode1));
                    break;
                case 2:
                    helper.setText(R.id.tvState, getContext().getString(R.string.cell_brose_mode2));
                    break;
                case 3:
                    helper.setText(R.id.tvState, getContext().getString(R.string.cell_brose_mode3));
                    break;
            }
            SimpleDraweeView imageView = helper.findView(R.id.ivHeader);
            // Uses the same project id test as onItemClick, so what a row shows matches where a
            // tap on it goes.
            if(!TextUtils.isEmpty(item.getProjectId())){
                imageView.setImageURI(item.getEstateImg());
                helper.setText(R.id.tvHouse, item.getProjectName());
            }
            else{
                imageView.setImageURI(AccountRouter.getService().getAccount().getCompanyLogo());
                helper.setText(R.id.tvHouse,  String.format(getContext().getString(R.string.company_home_page_format), AccountRouter.getService().getAccount().getCompanyName()));

            }
            // The three values fill the format string's placeholders in order: creation date,
            // visitor duration, then network type.
            helper.setText(R.id.tvDuration, String.format(getContext().getString(R.string.work_order_date_network), item.getCreateDate(),  item.getVisitorDuration(), item.getNetworkType()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_projects, container, false);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter, recyclerView and refreshLayout are all assigned to inherited fields before
        // initAdapter runs, so it sees them set.
        adapter = new ProjectAdapter();
        adapter.setOnItemClickListener((rv, itemView, position) -> onItemClick(rv, itemView, position));

        initAdapter();

        presenter = new CustomerProjectsPresenter(this, new ProjectPageSourceImpl());
        // The id must be set before start(), because start() calls refresh() right away and
        // loadData() reads customerId.
        getPresenter().setCustomerId(getArguments().getString("customerId"));

        presenter.start();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView() each time the view hierarchy is torn down; the next
        // onCreateView builds a fresh presenter.
        presenter.detachView();

    }

    @Override
    public void showEmpty() {
        adapter.setEmptyView(R.layout.visit_record_empty_view);
    }
}
