/*
 * Shows a withdrawal detail screen: a total amount heading over a list of reward records.
 * onCreateView builds the views and the list adapter, then creates a DetailPresenterImpl and
 * subscribes it, so the presenter's callbacks showTotal, showRecords and showEmpty can only arrive
 * after totalText and adapter exist. onDestroyView unsubscribes that same presenter. RecordAdapter
 * picks each row's title from the record's flag and formats its amount to two decimals, and
 * SpaceItemDecoration keeps an even gap around the rows.
 */
package app.detail.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.IdRes;
import app.LayoutRes;
import app.StringRes;
import app.city.company.data.CompanySourceImpl;
import app.data.model.WithdrawSummary;
import app.dialog.ui.BaseDialogFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class DetailFragment extends BaseDialogFragment implements DetailView {

    /**
     * The arguments bundle stays empty; nothing in this fragment reads it.
     */
    public static DetailFragment newInstance() {
        Bundle args = new Bundle();
        DetailFragment fragment = new DetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public DetailPresenter presenter;
    public TextView totalText;
    public RecordAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View contentView = inflater.inflate(LayoutRes.fragment_detail, parent, false);
        View backBtn = contentView.findViewById(IdRes.iv_back);
        backBtn.setOnClickListener(this::onBackClick);
        totalText = contentView.findViewById(IdRes.tv_money);

        RecyclerView recyclerView = contentView.findViewById(IdRes.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Converts 5 dp to pixels and truncates the result, e.g. a density of 2.625 gives 13.125,
        // stored as 13.
        int space = (int) (5 * getResources().getDisplayMetrics().density);
        recyclerView.addItemDecoration(new SpaceItemDecoration(space));
        adapter = new RecordAdapter();
        recyclerView.setAdapter(adapter);

        // Created per view, after adapter and totalText are assigned, because subscribing can lead
        // to the show callbacks that use both.
        presenter = new DetailPresenterImpl(this, new CompanySourceImpl());
        presenter.subscribe();
        return contentView;
    }

    /**
     * Finishes the whole host activity rather than only dismissing this dialog fragment.
     */
    private void onBackClick(View backBtn) {
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        // The presenter made in onCreateView is unsubscribed here, so each view recreation pairs
        // one subscribe with one unsubscribe.
        super.onDestroyView();
        presenter.unsubscribe();
    }

    @Override
    public void showTotal(String total) {
        // total already arrives formatted to two decimals; the span below enlarges only the first
        // character of the formatted text to 16 dp and leaves the rest at the view's own size.
        SpannableString spannableString = new SpannableString(String.format(getString(StringRes.format_total_money), total));
        spannableString.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        totalText.setText(spannableString);
    }

    @Override
    public void showRecords(List<WithdrawSummary.RedbagItem> data) {
        // Replaces the adapter's whole list with the given one rather than appending to it.
        adapter.setNewInstance(data);
    }

    @Override
    public void showEmpty() {
        // The presenter calls this right after showRecords with an empty list, so the empty layout
        // shows in place of rows.
        adapter.setEmptyView(LayoutRes.layout_empty);
    }

    /**
     * Binds one record per row, using the item_detail_record layout.
     */
    public static class RecordAdapter extends BaseQuickAdapter<WithdrawSummary.RedbagItem, BaseViewHolder> {

        public RecordAdapter() {
            super(LayoutRes.item_detail_record);
        }

        @Override
        public void convert(BaseViewHolder holder, WithdrawSummary.RedbagItem data) {
            TextView projectName = holder.findView(IdRes.tv_name);
            // Switching on a null flag throws NullPointerException; a flag not listed here leaves
            // the name text unchanged.
            switch (data.getRedbagFlag()) {
                case "activity":
                case "actRed":
                    projectName.setText(data.getRedbagName());
                    break;
                case "teamRed":
                    projectName.setText(String.format(getContext().getString(StringRes.format_team_red), data.getProjectName()));
                    break;
                case "newRed":
                    // 存在 projectName 为空, 使用 webShopName 优先显示
                    if (TextUtils.isEmpty(data.getProjectName())) {
                        projectName.setText(data.getWebshopName());
                    } else {
                        // Joins the two names with no separator, e.g. "Park" and "Bonus" give
                        // "ParkBonus".
                        projectName.setText(String.format("%s%s", data.getProjectName(), data.getRedbagName()));
                    }
                    break;
                case "lottery":
                    // Only the string "1" picks the first format; null or any other value uses the
                    // second.
                    if ("1".equals(data.getLotteryType())) {
                        projectName.setText(String.format(getContext().getString(StringRes.format_lottery_type_one), data.getProjectName()));
                    } else {
                        projectName.setText(String.format(getContext().getString(StringRes.format_lottery_other), data.getProjectName()));
                    }
                    break;
            }

            holder.setText(IdRes.tv_date, data.getExchangeDate());
            String result;
            // Activity type "4" takes the carve-up amount, any other type the plain denomination;
            // either must parse as a double, since null or non-numeric text throws. The "0.00"
            // pattern then pads or rounds, e.g. "12.5" becomes "12.50".
            if ("4".equals(data.getActivityType())) {
                result = new DecimalFormat("0.00").format(Double.parseDouble(data.getCarveUpDenomination()));
            } else {
                result = new DecimalFormat("0.00").format(Double.parseDouble(data.getDenomination()));
            }
            holder.setText(IdRes.tv_money, String.format(getContext().getString(StringRes.format_money), result));
        }

    }

    /**
     * Gives every row left, right and bottom spacing but only the first row top spacing, so
     * neighbours are separated by one spacing, not two. With spacing 13 px, row 0 gets top 13 and
     * bottom 13 and row 1 gets top 0, leaving a gap of 13 between them.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        public final int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            boolean isFirstLayer = parent.getChildAdapterPosition(view) == 0;
            if (isFirstLayer) {
                outRect.top = spacing;
            } else {
                outRect.top = 0;
            }
            outRect.bottom = spacing;
            outRect.left = spacing;
            outRect.right = spacing;
        }

    }
}
