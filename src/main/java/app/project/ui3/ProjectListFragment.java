/*
 * Shows every project in one list, each row with a cover, name, address and four highlighted
 * counts. ProjectListPresenterImpl loads the rows from RecordSourceImpl. The isSelect argument
 * decides what a tap does. In browse mode the presenter asks this fragment to open the project
 * details screen; in select mode it asks it to return the project's id and name to the calling
 * activity. Layout, adapter and presenter are wired in onCreateView, and the presenter is detached
 * in onDestroyView.
 */
package app.project.ui3;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import app.IdRes;
import app.data.model.ProjectDetail;
import app.dialog.ui.BaseDialogHost;
import app.mvp.list.PagedList;
import app.project.ui3.record.RecordSourceImpl;
import router.request.PostcardRequest;

public class ProjectListFragment extends BaseDialogHost<ProjectDetail> implements ProjectListView {
    /**
     * isSelect is read back in onCreateView to set the presenter's mode; true makes a tap return
     * the project instead of opening it.
     */
    public static ProjectListFragment newInstance(boolean isSelect) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSelect", isSelect);
        ProjectListFragment fragment = new ProjectListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void openProjectDetails(String id) {
        // Starts the details screen as plain navigation with no request code; this fragment's
        // activity is not finished.
        DefaultUriRequest request = new PostcardRequest(this, "/start_project_owner_details");
        request.putExtra("projectId", id);
        Router.startUri(request);
    }

    @Override
    public void returnProject(String id, String name) {
        // Sets RESULT_OK with the "projectId" and "projectName" extras, then finishes, so the
        // caller reads both from the result Intent.
        Intent intent = new Intent();
        intent.putExtra("projectId", id);
        intent.putExtra("projectName", name);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }


    public ProjectListPresenter getPresenter() {
        // Casts the presenter field that onCreateView fills with a ProjectListPresenterImpl.
        return (ProjectListPresenter) presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(app.LayoutRes.fragment_project_owner_list, container, false);
        View header = view.findViewById(IdRes.title_bar);
        header.findViewById(app.IdRes.back).setOnClickListener(this::onBackClicked);
        ((TextView) header.findViewById(app.IdRes.title)).setText(app.StringRes.project_list_title);
        // refreshLayout, recyclerView and adapter are not declared in this class, so they belong
        // to the superclass; all three are set before initAdapter runs.
        refreshLayout = view.findViewById(IdRes.refresh_layout);
        recyclerView = view.findViewById(IdRes.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ProjectAdapter();
        adapter.setOnItemClickListener(this::onItemClicked);
        initAdapter();
        // Created after the adapter is ready; the mode is set before start() so it is already in
        // place when the first refresh runs.
        presenter = new ProjectListPresenterImpl(this, new RecordSourceImpl());
        getPresenter().setSelectMode(getArguments().getBoolean("isSelect"));
        presenter.start();
        return view;
    }

    /**
     * Only the position is forwarded; the presenter looks up the project in its own items list.
     */
    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        getPresenter().onItemClick(position);
    }

    private void onBackClicked(View v) {
        getActivity().finish();
    }

    @Override
    public void showEmptyView() {
        // Uses BaseQuickAdapter's empty view, which the adapter displays while it holds no data.
        adapter.setEmptyView(app.LayoutRes.view_empty);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detach();
    }

    /**
     * Binds one ProjectDetail per row using the item_project_owner layout.
     */
    public static class ProjectAdapter extends PagedList.ItemAdapter<ProjectDetail> {

        public ProjectAdapter() {
            super(app.LayoutRes.item_project_owner);
        }

        @Override
        public void convert(BaseViewHolder helper, ProjectDetail projectDetail) {
            // The cover is loaded by URI through Fresco's SimpleDraweeView.
            SimpleDraweeView draweeView = helper.findView(app.IdRes.cover);
            draweeView.setImageURI(projectDetail.getListPageCover());
            // The name format takes the area first, then the project name.
            helper.setText(app.IdRes.project_name, String.format(getContext().getString(app.StringRes.project_name_format),
                    projectDetail.getArea(), projectDetail.getProjectName()));
            helper.setText(app.IdRes.address, String.format(getContext().getString(app.StringRes.project_address_format), projectDetail.getDetailAddress()));
            // Each of the four counts is formatted the same way, then passed to highlightText
            // before being set on its view.
            SpannableString reportAmountText = new SpannableString(String.format(getContext().getString(app.StringRes.report_amount_format), projectDetail.getReportAmount()));
            highlightText(reportAmountText);
            helper.setText(app.IdRes.report_amount, reportAmountText);
            SpannableString browseNumText = new SpannableString(String.format(getContext().getString(app.StringRes.browse_num_format), projectDetail.getBrowseNum()));
            highlightText(browseNumText);
            helper.setText(app.IdRes.browse_num, browseNumText);
            SpannableString collectionNumText = new SpannableString(String.format(getContext().getString(app.StringRes.collection_num_format), projectDetail.getCollectionNum()));
            highlightText(collectionNumText);
            helper.setText(app.IdRes.collection_num, collectionNumText);
            SpannableString relayNumText = new SpannableString(String.format(getContext().getString(app.StringRes.forwarding_amount_format), projectDetail.getForwardingAmount()));
            highlightText(relayNumText);
            helper.setText(IdRes.forwarding_amount, relayNumText);
        }

        // Colors the text from the fourth character up to, but not including, the last one
        public final void highlightText(SpannableString spannableString) {
            // For a 9-character string the span covers indexes 3 to 7. A string shorter than four
            // characters puts the end before the start.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#AC1E26")), 3, spannableString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
