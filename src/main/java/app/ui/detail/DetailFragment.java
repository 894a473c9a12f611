/*
 * Shows the detail screen for one share record: a header filled from share statistics, and a
 * pull-to-refresh list of claim entries. onCreateView binds the views, builds DetailPresenterImpl
 * with the id from the arguments and subscribes it. The presenter then calls back showDetail and
 * showItems with loaded data, and calls openShare when the share button is tapped. Pulling to
 * refresh reloads only the list, and onDestroyView unsubscribes the presenter.
 */
package app.ui.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sankuai.waimai.router.Router;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.IdRes;
import app.LayoutRes;
import app.StringRes;
import app.city.search.CitySearchApiImpl;
import app.mvp.BaseFragment;
import app.data.model.RedbagListResponse.RedbagItem;
import app.data.model.ShareStatistics;

import com.sankuai.waimai.router.common.DefaultUriRequest;
import router.request.PostcardRequest;

import java.text.DecimalFormat;
import java.util.List;

public class DetailFragment extends BaseFragment implements DetailView {

    public TextView shareButton, titleView, subtitleView, summaryView, contentView, descriptionView;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    /**
     * Despite their names, timeView, dateView and amountView show the share count, the visitor
     * count and the new-customer count, as set in showDetail.
     */
    public TextView timeView;
    public TextView dateView;
    public TextView amountView;
    public DetailAdapter adapter;
    /**
     * Created in onCreateView with this fragment as its view, and unsubscribed in onDestroyView.
     */
    public DetailPresenter presenter;

    private void onBackClick(View view) {
        getActivity().finish();
    }

    private void onShareClick(View view) {
        presenter.shareRedEnvelope();
    }

    /**
     * Reloads only the claim list, so the header set by showDetail keeps its first values;
     * showItems ends the refresh animation when the list arrives.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadDetail();
    }

    /**
     * Stores the id under the key "id", which onCreateView reads back for the presenter; a
     * fragment built without this method has no arguments and fails there.
     */
    public static DetailFragment newInstance(String id) {
        Bundle arguments = new Bundle();
        arguments.putString("id", id);
        DetailFragment fragment = new DetailFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void showItems(List<RedbagItem> items) {
        // Ends a pull-to-refresh that is in progress; on the first load nothing is refreshing, so
        // the call is skipped.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        // An empty list sets the empty layout; items must not be null, because size() is called on
        // it first.
        if (items.size() == 0) {
            adapter.setEmptyView(LayoutRes.layout_empty);
        }
        // Replaces the adapter's whole data set rather than appending to it.
        adapter.setNewInstance(items);
    }

    @Override
    public void showDetail(ShareStatistics detail) {
        // Type "1" shows the webshop name and the first type label; every other type, including
        // null, shows the project name and the default label.
        titleView.setText("1".equals(detail.getRedbag().getType()) ? detail.getRedbag().getWebshopName() : detail.getRedbag().getProjectName());
        subtitleView.setText(getString("1".equals(detail.getRedbag().getType()) ? StringRes.detail_type_label_1 : StringRes.detail_type_label_default));
        // Fills the four summary values into the format string in order, from first to fourth.
        summaryView.setText(String.format(getString(StringRes.detail_summary_format),
                detail.getRedbag().getSummaryFirst(),
                detail.getRedbag().getSummarySecond(),
                detail.getRedbag().getSummaryThird(),
                detail.getRedbag().getSummaryFourth()));
        contentView.setText(detail.getRedbag().getContent());
        timeView.setText(detail.getShareNum());
        dateView.setText(detail.getVisitorNum());
        amountView.setText(detail.getNewCusNum());
        // Status "3" or "4" hides the share button and any other value shows it; the status must
        // not be null, because a switch on a null String throws NullPointerException.
        switch (detail.getRedbag().getStatus()) {
            case "3":
            case "4":
                shareButton.setVisibility(View.GONE);
                break;
            default:
                shareButton.setVisibility(View.VISIBLE);
        }
        // A null or empty custom description falls back to the default description in its own
        // format. Otherwise the custom text goes into the custom format, so a custom value of
        // "abc" is shown and the default is ignored.
        descriptionView.setText(TextUtils.isEmpty(detail.getRedbag().getCustomDescription())
                ? String.format(getString(StringRes.description_default_format), detail.getRedbag().getDefaultDescription())
                : String.format(getString(StringRes.description_custom_format), detail.getRedbag().getCustomDescription()));
    }

    @Override
    public void openShare(String id, String projectId, String webshopId, String projectName) {
        // Routes to the share screen by path; the four extra keys must match what the target
        // screen reads, so a key renamed here must be renamed there too.
        DefaultUriRequest request = new PostcardRequest(this, "/start_red_envelope_share");
        request.putExtra("redEnvelopeId", id);
        request.putExtra("projectId", projectId);
        request.putExtra("webshopId", webshopId);
        request.putExtra("projectName", projectName);
        Router.startUri(request);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with attachToRoot set to false, because the fragment system attaches the
        // returned view itself.
        View rootView = inflater.inflate(LayoutRes.fragment_red_envelope_detail, container, false);
        rootView.findViewById(IdRes.back).setOnClickListener(v -> {
            onBackClick(v);
        });
        shareButton = (TextView) rootView.findViewById(IdRes.tv_share);
        shareButton.setOnClickListener(v -> {
            onShareClick(v);
        });
        titleView = (TextView) rootView.findViewById(IdRes.tv_title);
        subtitleView = (TextView) rootView.findViewById(IdRes.tv_subtitle);
        summaryView = (TextView) rootView.findViewById(IdRes.tv_summary);
        contentView = (TextView) rootView.findViewById(IdRes.tv_content);
        timeView = (TextView) rootView.findViewById(IdRes.tv_share_num);
        dateView = (TextView) rootView.findViewById(IdRes.tv_visitor_num);
        amountView = (TextView) rootView.findViewById(IdRes.tv_new_customer_num);
        descriptionView = (TextView) rootView.findViewById(IdRes.tv_desc);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(IdRes.refresh_layout);
        refreshLayout.setOnRefreshListener(layout -> onRefresh(layout));
        recyclerView = (RecyclerView) rootView.findViewById(IdRes.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DetailAdapter();
        recyclerView.setAdapter(adapter);
        // The presenter is built only after every view and the adapter exist, because subscribe
        // starts the loads whose callbacks write to them. CitySearchApiImpl is its repository; its
        // searchCities call yields the header and its searchAreas call yields the list.
        presenter = new DetailPresenterImpl(this, new CitySearchApiImpl());
        // setId must run before subscribe, because both loads started by subscribe read the id.
        presenter.setId(getArguments().getString("id"));
        presenter.subscribe();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the presenter subscription begun in onCreateView, which ties it to the lifetime of
        // the view rather than of the fragment.
        presenter.unsubscribe();
    }

    /**
     * Binds one claim entry per row: the claimer's avatar, name and claim date, a use-state label,
     * the amount, and up to five helper slots.
     */
    public static class DetailAdapter extends BaseQuickAdapter<RedbagItem, BaseViewHolder> {

        public DetailAdapter() {
            super(LayoutRes.item_red_envelope_detail);
        }

        @Override
        public void convert(BaseViewHolder home, RedbagItem redbagDetail) {
            SimpleDraweeView avatarView = (SimpleDraweeView) home.findView(IdRes.iv_avatar);
            avatarView.setImageURI(redbagDetail.getCustomerImg());
            home.setText(IdRes.tv_title, redbagDetail.getCustomerName());
            home.setText(IdRes.tv_content, redbagDetail.getClaimDate());
            // Use states "1" to "4" map to their strings and any other value clears the label,
            // which matters because recycled rows would otherwise keep the previous text; a null
            // state throws in the switch.
            switch (redbagDetail.getRedbagUseState()) {
                case "1":
                    home.setText(IdRes.tv_desc, getContext().getString(StringRes.use_state_1));
                    break;
                case "2":
                    home.setText(IdRes.tv_desc, getContext().getString(StringRes.use_state_2));
                    break;
                case "3":
                    home.setText(IdRes.tv_desc, getContext().getString(StringRes.use_state_3));
                    break;
                case "4":
                    home.setText(IdRes.tv_desc, getContext().getString(StringRes.use_state_4));
                    break;
                default:
                    home.setText(IdRes.tv_desc, "");
                    break;
            }
            // Only use state "2" gets the accent colour; every other state gets the grey.
            home.setTextColor(IdRes.tv_desc, Color.parseColor("2".equals(redbagDetail.getRedbagUseState())?"#FA7261":"#999999"));

            // A null or empty denomination counts as "0" and so shows ¥0.00, while "12.5" becomes
            // ¥12.50. A non-numeric value throws NumberFormatException from parseDouble, and a
            // DecimalFormat built this way uses the default locale's decimal separator.
            DecimalFormat df = new DecimalFormat("0.00");
            String value = !TextUtils.isEmpty(redbagDetail.getDenomination()) ? redbagDetail.getDenomination() : "0";
            String money = df.format(Double.parseDouble(value));
            home.setText(IdRes.tv_amount, "¥" + money);
            SimpleDraweeView avatar1 = (SimpleDraweeView) home.findView(IdRes.iv_assist_avatar_1);
            SimpleDraweeView avatar2 = (SimpleDraweeView) home.findView(IdRes.iv_assist_avatar_2);
            SimpleDraweeView avatar3 = (SimpleDraweeView) home.findView(IdRes.iv_assist_avatar_3);
            SimpleDraweeView avatar4 = (SimpleDraweeView) home.findView(IdRes.iv_assist_avatar_4);
            SimpleDraweeView avatar5 = (SimpleDraweeView) home.findView(IdRes.iv_assist_avatar_5);
            TextView name1 = (TextView) home.findView(IdRes.tv_assist_name_1);
            TextView name2 = (TextView) home.findView(IdRes.tv_assist_name_2);
            TextView name3 = (TextView) home.findView(IdRes.tv_assist_name_3);
            TextView name4 = (TextView) home.findView(IdRes.tv_assist_name_4);
            TextView name5 = (TextView) home.findView(IdRes.tv_assist_name_5);
            // Slot k is visible only when requiredNum is at least k, so "3" shows slots one to
            // three and hides four and five; requiredNum must be an integer string, or parseInt
            // throws.
            if (Integer.parseInt(redbagDetail.getRequiredNum()) >= 1) {
                avatar1.setVisibility(View.VISIBLE);
                name1.setVisibility(View.VISIBLE);
            } else {
                avatar1.setVisibility(View.GONE);
                name1.setVisibility(View.GONE);
            }
            if (Integer.parseInt(redbagDetail.getRequiredNum()) >= 2) {
                avatar2.setVisibility(View.VISIBLE);
                name2.setVisibility(View.VISIBLE);
            } else {
                avatar2.setVisibility(View.GONE);
                name2.setVisibility(View.GONE);
            }
            if (Integer.parseInt(redbagDetail.getRequiredNum()) >= 3) {
                avatar3.setVisibility(View.VISIBLE);
                name3.setVisibility(View.VISIBLE);
            } else {
                avatar3.setVisibility(View.GONE);
                name3.setVisibility(View.GONE);
            }
            if (Integer.parseInt(redbagDetail.getRequiredNum()) >= 4) {
                avatar4.setVisibility(View.VISIBLE);
                name4.setVisibility(View.VISIBLE);
            } else {
                avatar4.setVisibility(View.GONE);
                name4.setVisibility(View.GONE);
            }
            if (Integer.parseInt(redbagDetail.getRequiredNum()) >= 5) {
                avatar5.setVisibility(View.VISIBLE);
                name5.setVisibility(View.VISIBLE);
            } else {
                avatar5.setVisibility(View.GONE);
                name5.setVisibility(View.GONE);
            }
            // Clears every slot before filling, because a recycled holder still holds the previous
            // row's helpers; without this step, a row with fewer helpers would show stale ones.
            avatar1.setImageURI((String) null);
            avatar2.setImageURI((String) null);
            avatar3.setImageURI((String) null);
            avatar4.setImageURI((String) null);
            avatar5.setImageURI((String) null);
            name1.setText("");
            name2.setText("");
            name3.setText("");
            name4.setText("");
            name5.setText("");
            // The i-th helper fills slot i+1 and entries after the fifth are skipped. A helper can
            // be written into a slot that requiredNum has hidden, where it stays invisible. The
            // assist list must not be null.
            for (int i = 0; i < redbagDetail.getAssistList().size(); i++) {
                if (i == 0) {
                    avatar1.setImageURI(redbagDetail.getAssistList().get(i).getCustomerImg());
                    name1.setText(redbagDetail.getAssistList().get(i).getAssistName());
                } else if (1 == i) {
                    avatar2.setImageURI(redbagDetail.getAssistList().get(i).getCustomerImg());
                    name2.setText(redbagDetail.getAssistList().get(i).getAssistName());
                } else if (2 == i) {
                    avatar3.setImageURI(redbagDetail.getAssistList().get(i).getCustomerImg());
                    name3.setText(redbagDetail.getAssistList().get(i).getAssistName());
                } else if (3 == i) {
                    avatar4.setImageURI(redbagDetail.getAssistList().get(i).getCustomerImg());
                    name4.setText(redbagDetail.getAssistList().get(i).getAssistName());
                } else if (4 == i) {
                    avatar5.setImageURI(redbagDetail.getAssistList().get(i).getCustomerImg());
                    name5.setText(redbagDetail.getAssistList().get(i).getAssistName());
                }


            }
        }
    }
}
