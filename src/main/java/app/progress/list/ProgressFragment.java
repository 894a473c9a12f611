/*
 * Lists project progress entries of type CustomerResponse.ProjectStatus passed in through the
 * arguments. The fragment reads the parcelable list and hands it to ProgressPresenter, which calls
 * back showList or showEmpty. Each row shows the project name, tracking text built from its
 * attachments, and a colored status. Tapping a row routes to /start_customer_progress with that
 * entry's preparation id.
 */
package app.progress.list;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.R;
import app.data.model.CustomerResponse;
import app.dialog.ui.BaseDialogFragment;
import app.progress.model.ProgressModelImpl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import router.request.PostcardRequest;

import java.util.ArrayList;

public class ProgressFragment extends BaseDialogFragment implements ProgressView {
    public ProgressDataView presenter;

    public static ProgressFragment newInstance(ArrayList<CustomerResponse.ProjectStatus> progressList) {

        Bundle args = new Bundle();
        // Stored under the "list" key, which onCreateView reads back to feed the presenter.
        args.putParcelableArrayList("list", progressList);
        ProgressFragment fragment = new ProgressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showList(ArrayList<CustomerResponse.ProjectStatus> data) {
        adapter.setNewInstance(data);
    }

    @Override
    public void showEmpty() {
        adapter.setEmptyView(R.layout.item_empty_holder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_list, container, false);
        RecyclerView listView = rootView.findViewById(R.id.list_view);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter is created before the presenter, because subscribe calls showList or
        // showEmpty synchronously and both use the adapter.
        adapter = new ProgressAdapter();
        adapter.setOnItemClickListener(this::onItemClick);
        listView.setAdapter(adapter);

        presenter = new ProgressPresenter(this, new ProgressModelImpl());
        // The data must be set before subscribe, which chooses between the list and the empty
        // state only once.
        presenter.setProgressData(getArguments().getParcelableArrayList("list"));
        presenter.subscribe();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unsubscribe();
    }

    public ProgressAdapter adapter;

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DefaultUriRequest request = new PostcardRequest(this, "/start_customer_progress");
        // The clicked row's preparation id travels as the progressId extra of the route request.
        request.putExtra("progressId", this.adapter.getData().get(position).getPreparationId());
        Router.startUri(request);
    }


    public static class ProgressAdapter extends BaseQuickAdapter<CustomerResponse.ProjectStatus, BaseViewHolder> {

        public ProgressAdapter() {
            super(R.layout.item_alt);
        }

        @Override
        public void convert(BaseViewHolder helper, final CustomerResponse.ProjectStatus item) {
            helper.setText(R.id.tv_title, item.getProjectName());
            StringBuilder tracking = new StringBuilder();
            // Each attachment adds the address title text followed by its name, with no separator:
            // attachments A and B give title+A+title+B. A null attachment list leaves the text
            // empty, and the result is then formatted into the tracking number string.
            for (int i = 0; (item.getAttachments() != null && i < item.getAttachments().size()); i++) {
                tracking.append(getContext().getString(R.string.address_title));
                tracking.append(item.getAttachments().get(i).getName());
            }
            helper.setText(R.id.tv_subtitle, String.format(getContext().getString(R.string.tracking_number_title), tracking));
            helper.setText(R.id.tv_alt, item.getStatusName());
            // Color.parseColor throws on a null or unrecognized color string; the catch lets the
            // row still render, with its text color unchanged.
            try {
                helper.setTextColor(R.id.tv_alt, Color.parseColor(item.getStatusColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 状态为 10 或 20 且天数非空非 0 时，在状态名后追加红色的天数提示
            if ("10".equals(item.getStatus()) || "20".equals(item.getStatus())) {
                // An empty or "0" day count skips the hint and keeps the plain status name set
                // above.
                if (!"".equals(item.getProtectDay()) && !"0".equals(item.getProtectDay())) {
                    String alt = item.getStatusName() + "\n"
                            + String.format(getContext().getString(R.string.protect_day_title), item.getProtectDay());
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#C3555B"));
                    SpannableString spanString = new SpannableString(alt);
                    // The span starts at the status name's length, so the newline and the day text
                    // take the color. Example: a status name of length 4 is colored from index 4
                    // to the end.
                    spanString.setSpan(colorSpan, item.getStatusName().length(), alt.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    helper.setText(R.id.tv_alt, spanString);
                }
            }
        }
    }
}
