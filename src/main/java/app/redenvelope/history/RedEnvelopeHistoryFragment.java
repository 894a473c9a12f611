/*
 * Shows one tab of red-envelope usage records in a refreshable list and opens a detail screen when
 * a row is tapped. The tab index given to newInstance reaches a RedEnvelopeHistoryPresenter, which
 * loads the records and feeds them back through the inherited list host. While its view exists,
 * the fragment listens on the default EventBus for a chosen date label and for a search keyword,
 * and passes each to the presenter, which reloads. The nested adapter draws each record with its
 * customer, a styled amount, up to four helper avatars and a project name.
 */
package app.redenvelope.history;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ArrayRes;
import app.IdRes;
import app.LayoutRes;
import app.ResourceIds;
import app.StringRes;
import app.mvp.list.PagedList;
import app.data.model.RedBagUseRecord;
import app.dialog.ui.BaseDialogHost;
import app.redenvelope.history.model.RedEnvelopeHistoryModelImpl;
import app.city.picker.model.SearchKeyword;
import app.city.picker.model.SelectedCity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import router.request.PostcardRequest;

public class RedEnvelopeHistoryFragment extends BaseDialogHost<RedBagUseRecord> implements RedEnvelopeHistoryListView {

    private void onHistoryItemClick(BaseQuickAdapter historyAdapter, View view, int position) {
        DefaultUriRequest navigation = new PostcardRequest(this, "/start_red_envelope_history_details");
        // The record is sent as a Parcelable extra named "data", so RedBagUseRecord must implement
        // Parcelable or this cast throws.
        navigation.putExtra("data", (Parcelable) adapter.getData().get(position));
        Router.startUri(navigation);
    }

    public static RedEnvelopeHistoryFragment newInstance(int pageNumber) {
        Bundle args = new Bundle();
        // Stores the tab index under "position", and the presenter adds one to it before querying.
        args.putInt("position", pageNumber);
        RedEnvelopeHistoryFragment historyDialog = new RedEnvelopeHistoryFragment();
        historyDialog.setArguments(args);
        return historyDialog;
    }

    public RedEnvelopeHistoryView getPresenter() {
        // Casts the inherited presenter field, which holds a RedEnvelopeHistoryPresenter once
        // onCreateView has run.
        return (RedEnvelopeHistoryView) presenter;
    }

    @Override
    public void initEmptyView() {
        // The adapter shows this layout when the loaded list has no items.
        adapter.setEmptyView(LayoutRes.empty_view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister(this) call in onDestroyView, so add or remove the two together.
        EventBus.getDefault().register(this);

        View view = inflater.inflate(LayoutRes.fragment_red_envelope_history, container, false);
        refreshLayout = view.findViewById(IdRes.refresh_layout);
        recyclerView = view.findViewById(IdRes.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RedEnvelopeHistoryAdapter();
        adapter.setOnItemClickListener((RedEnvelopeHistoryFragment.this::onHistoryItemClick));
        initAdapter();

        // The presenter's constructor reads resources through this fragment, so it is built while
        // the fragment is attached. setPageNumber runs before onStart because onStart triggers the
        // first load using that page number.
        presenter = new RedEnvelopeHistoryPresenter(this, new RedEnvelopeHistoryModelImpl());
        getPresenter().setPageNumber(getArguments().getInt("position"));
        presenter.onStart();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedEnvelopeHistoryDateTypeEvent(SelectedCity event) {
        // the selected label's position picks the matching date type value
        int pos = Arrays.asList(getContext().getResources().getStringArray(ArrayRes.history_date_type_names)).indexOf(event.getCity());
        // The names and values arrays must be parallel; for example, a label at index 2 of
        // history_date_type_names selects the value at index 2 of history_date_type_values.
        getPresenter().setDateType(getResources().getIntArray(
                ArrayRes.history_date_type_values)[pos]);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedEnvelopeHistorySearchEvent(SearchKeyword event) {
        // A new keyword replaces the previous one and triggers a full reload.
        getPresenter().setSearchKeyword(event.getKeyword());
    }

    /**
     * Binds each RedBagUseRecord to the row layout. Rows are recycled, so every field is set again
     * on each bind.
     */
    public static class RedEnvelopeHistoryAdapter extends PagedList.ItemAdapter<RedBagUseRecord> {

        public RedEnvelopeHistoryAdapter() {
            super(LayoutRes.item_red_envelope_history);
        }

        @Override
        public void convert(BaseViewHolder helper, RedBagUseRecord item) {
            SimpleDraweeView head = helper.findView(IdRes.customer_head);
            head.setImageURI(item.getCustomerImg());

            helper.setText(IdRes.customer_name, item.getCustomerName());
            helper.setText(IdRes.claim_date, item.getClaimDate());

            String denomination = String.format(getContext().getString(StringRes.denomination_format),
                item.getDenomination());
            SpannableString spannableDenomination = new SpannableString(denomination);
            // Colours, enlarges and bolds the amount, which must begin at character 3 of the
            // formatted text; an amount of "8.88" gives a span from 3 to 7.
            spannableDenomination.setSpan(new ForegroundColorSpan(Color.parseColor("#F4933D")), 3,
                3 + item.getDenomination().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Passing true makes the size 18 density-independent pixels rather than raw pixels.
            spannableDenomination.setSpan(new AbsoluteSizeSpan(18, true), 3,
                3 + item.getDenomination().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableDenomination.setSpan(new StyleSpan(Typeface.BOLD), 3,
                3 + item.getDenomination().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(IdRes.denomination, spannableDenomination);

            SimpleDraweeView assistHead1 = helper.findView(IdRes.assist_head_1);
            SimpleDraweeView assistHead2 = helper.findView(IdRes.assist_head_2);
            SimpleDraweeView assistHead3 = helper.findView(IdRes.assist_head_3);
            SimpleDraweeView assistHead4 = helper.findView(IdRes.assist_head_4);
            // All four avatars are hidden first because a recycled row may still show a previous
            // record's helpers.
            assistHead1.setVisibility(View.INVISIBLE);
            assistHead2.setVisibility(View.INVISIBLE);
            assistHead3.setVisibility(View.INVISIBLE);
            assistHead4.setVisibility(View.INVISIBLE);
            // A null helper list leaves all four avatars hidden, the same as an empty list.
            if (item.getAssistList() != null) {
                switch (item.getAssistList().size()) {
                    case 0:
                        // do nothing
                        break;
                    case 1:
                        assistHead1.setVisibility(View.VISIBLE);
                        assistHead1.setImageURI(item.getAssistList().get(0).getCustomerImg());
                        break;
                    case 2:
                        assistHead1.setVisibility(View.VISIBLE);
                        assistHead1.setImageURI(item.getAssistList().get(0).getCustomerImg());
                        assistHead2.setVisibility(View.VISIBLE);
                        assistHead2.setImageURI(item.getAssistList().get(1).getCustomerImg());
                        break;
                    case 3:
                        assistHead1.setVisibility(View.VISIBLE);
                        assistHead1.setImageURI(item.getAssistList().get(0).getCustomerImg());
                        assistHead2.setVisibility(View.VISIBLE);
                        assistHead2.setImageURI(item.getAssistList().get(1).getCustomerImg());
                        assistHead3.setVisibility(View.VISIBLE);
                        assistHead3.setImageURI(item.getAssistList().get(2).getCustomerImg());
                        break;
                    // With four or more helpers, the first slot shows the bundled "more" drawable
                    // and slots 2 to 4 show the first three helpers; with five helpers, the fourth
                    // and fifth are not shown.
                    default:
                        assistHead1.setVisibility(View.VISIBLE);
                        assistHead1.setImageURI("res://drawable/" + ResourceIds.assist_more);
                        assistHead2.setVisibility(View.VISIBLE);
                        assistHead2.setImageURI(item.getAssistList().get(0).getCustomerImg());
                        assistHead3.setVisibility(View.VISIBLE);
                        assistHead3.setImageURI(item.getAssistList().get(1).getCustomerImg());
                        assistHead4.setVisibility(View.VISIBLE);
                        assistHead4.setImageURI(item.getAssistList().get(2).getCustomerImg());
                        break;
                }
            }

            // A record with an empty project id shows the no_project text instead of a project
            // name.
            helper.setText(IdRes.project_name, !TextUtils.isEmpty(item.getProjectId()) ? item.getProjectName() : getContext().getString(StringRes.no_project));
        }
    }
}
