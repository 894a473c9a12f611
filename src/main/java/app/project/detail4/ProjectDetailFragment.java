/*
 * Dialog fragment that shows a project's price trend: a title, one tab per product-type series, a
 * combined bar-and-line chart for the selected series, and a list of average prices with
 * month-over-month change. onCreateView wires the views, builds the presenter with the project id
 * from the arguments and starts it. The presenter calls back setTitle, showTabs and showItems, and
 * selecting a tab goes back to presenter.selectTab, which calls showTrend. onDestroyView detaches
 * the presenter.
 */
package app.project.detail4;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ArrayRes;
import app.IdRes;
import app.LayoutRes;
import app.ResourceIds;
import app.StringRes;
import app.data.model.HouseTrendResponse;
import g.i.a.b.q.z2.storeinfo.StoreInfoFetcherImpl;
import app.dialog.ui.BaseDialogFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.android.material.tabs.TabLayout;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

public class ProjectDetailFragment extends BaseDialogFragment implements DetailView {


    public TextView titleView;
    public CombinedChart chart;
    public DetailPresenter presenter;

    public TabLayout tabLayout;
    public DetailAdapter adapter;

    /**
     * The id goes into the arguments under "projectId", the same key onCreateView reads it back
     * with.
     */
    public static ProjectDetailFragment newInstance(String projectId) {
        Bundle args = new Bundle();
        args.putString("projectId", projectId);
        ProjectDetailFragment fragment = new ProjectDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Binds each ratio row to the project_detail_item layout.
     */
    public static class DetailAdapter extends BaseQuickAdapter<HouseTrendResponse.HouseTrendRatio, BaseViewHolder> {

        public DetailAdapter() {
            super(LayoutRes.project_detail_item);
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, HouseTrendResponse.HouseTrendRatio item) {
            int type = item.getProductType();
            // Product types 1 to 6 map to indexes 0 to 5 of project_type_list, so type 3 shows
            // array[2]; for any other type tv_type is left as it was.
            if (type - 1 >= 0 && type <= 6){
                String[] array = getContext().getResources().getStringArray(ArrayRes.project_type_list);
                baseViewHolder.setText(IdRes.tv_type, String.format(getContext().getString(StringRes.format_type), array[type - 1]));
            }
            baseViewHolder.setText(IdRes.tv_average_price, String.format(getContext().getString(StringRes.format_average_price), item.getAveragePrice()));
            TextView textView = baseViewHolder.findView(IdRes.tv_compare);
            // "up" shows an up arrow and "low" a down arrow; anything else, including null, clears
            // the drawable, since equals on the literal is false for null.
            if ("up".equals(item.getUpLow())) {
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourceIds.ic_arrow_up, 0, 0, 0);
            } else if ("low".equals(item.getUpLow())) {
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourceIds.ic_arrow_down, 0, 0, 0);
            } else {
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }
            textView.setText(String.format(getContext().getString(StringRes.format_compare), item.getCompareLastMonth()));
        }
    }

    @Override
    public void showItems(List<HouseTrendResponse.HouseTrendRatio> list) {
        // Replaces the adapter's rows with the given list.
        adapter.setNewInstance(list);
    }

    @Override
    public void showTrend(List<String> months, List<String> trend) {
        // Clears the previous series so switching tabs never overlays two trends.
        chart.clear();
        ArrayList<Entry> arrayList = new ArrayList<>();
        // Only this list's size is used, to set the x-axis maximum; each month string must parse
        // as a number or parseFloat throws.
        for (int i = 0; i < months.size(); i++) {
            arrayList.add(new Entry(i, Float.parseFloat(months.get(i))));
        }

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);

        // The range runs from -0.5 to n-0.5, so each index sits centred in its slot; with 3 months
        // the axis spans -0.5 to 2.5 and points fall at 0, 1 and 2.
        xAxis.setAxisMinimum(0f - 0.5f);
        xAxis.setAxisMaximum(arrayList.size() - 0.5f);
        // Granularity 1 keeps labels on whole indexes, matching one label per month.
        xAxis.setGranularity(1f);
        xAxis.setTextColor(Color.parseColor("#C7D0D8"));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v) {
                // The cast truncates, so 2.0 reads months[2]; its text must be an integer, so "03"
                // becomes 3 with the month suffix, and indexes past the list get an empty label.
                int i = (int) v;
                if (i < months.size()) {
                    return Integer.parseInt(months.get(i)) + "月";
                }
                return "";
            }
        });

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        leftAxis.setGridColor(Color.parseColor("#D6DEE5"));
        leftAxis.setTextColor(Color.parseColor("#C7D0D8"));
        leftAxis.setAxisLineColor(Color.parseColor("#999999"));

        List<BarEntry> lineLarList = new ArrayList<>();
        List<Entry> lineRateList = new ArrayList<>();
        // Each trend value feeds both a bar and a line point at the same x, so the line traces the
        // bar tops; x labels still come from months, which is sized separately.
        int lineLarSize = trend.size();
        for (int i = 0; i < lineLarSize; i++) {
            lineLarList.add(new BarEntry(i, Float.parseFloat(trend.get(i))));
            lineRateList.add(new Entry(i, Float.parseFloat(trend.get(i))));
        }

        DataSet<BarEntry> set1;
        set1 = new BarDataSet(lineLarList, "LAR");
        set1.setColor(Color.parseColor("#6596ba"));
        set1.setValueTextColor(Color.parseColor("#666666"));
        set1.setDrawValues(true);
        // Bar values are labelled as truncated integers, so 12.8 shows as "12".
        set1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v) {
                return "" + (int) v;
            }
        });

        BarData barData = new BarData();
        barData.addDataSet(set1);
        // Bars take a tenth of each one-unit slot.
        barData.setBarWidth(0.1f);

        LineDataSet lineSet = new LineDataSet(lineRateList, "不良率");
        lineSet.setColor(Color.parseColor("#ce7951"));
        lineSet.setCircleColor(Color.parseColor("#ce7951"));
        lineSet.setCircleHoleColor(Color.parseColor("#FFFFFF"));
        lineSet.setLineWidth(1f);
        lineSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineSet.setHighlightEnabled(false);
        // A zero radius with values off draws the line as a bare curve, with no point markers or
        // labels.
        lineSet.setCircleRadius(0f);
        lineSet.setValueTextSize(10f);
        lineSet.setDrawValues(false);
        LineData lineData = new LineData();
        lineData.addDataSet(lineSet);

        // Bars and line share one CombinedData so they draw on the same axes.
        CombinedData data = new CombinedData();
        data.setData(barData);
        data.setData(lineData);

        // With more than 5 months only 5 x units show at once, and the rest is reached by
        // dragging, which onCreateView enables.
        if (months.size() > 5) {
            chart.setVisibleXRange(0f, 5);
        }

        chart.setData(data);
        chart.g(1500);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(LayoutRes.fragment_project_trend, container, false);
        titleView = layout.findViewById(IdRes.tv_title);
        tabLayout = layout.findViewById(IdRes.tab_layout);
        // Shows the custom indicator on the selected tab, hides it on the one left, and asks the
        // presenter for that tab's trend.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The first tab is selected inside addTab, before showTabs has set its custom
                // view, so the indicator may not exist yet.
                if (tab.view.findViewById(IdRes.indicator) != null) {
                    tab.view.findViewById(IdRes.indicator).setVisibility(View.VISIBLE);
                }
                // Tab positions match series indexes because showTabs adds tabs in list order.
                presenter.selectTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.view.findViewById(IdRes.indicator) != null) {
                    tab.view.findViewById(IdRes.indicator).setVisibility(View.INVISIBLE);
                }
            }
        });

        // The chart allows dragging only, with no zoom, tap highlight, legend or right axis; the
        // no-data text shows until showTrend sets data.
        chart = layout.findViewById(IdRes.combined_chart);
        chart.setDrawBorders(false);
        chart.getDescription().setEnabled(false);
        chart.setPinchZoom(false);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.getLegend().setEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setHighlightPerTapEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.setNoDataText(getString(StringRes.no_data));

        RecyclerView recyclerView = layout.findViewById(IdRes.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // 20 dp converted to pixels, so 40 px at density 2.
        recyclerView.addItemDecoration(new SpacingDecoration(
                (int) (20 * getResources().getDisplayMetrics().density)
        ));
        adapter = new DetailAdapter();
        recyclerView.setAdapter(adapter);

        // Created after the views and adapter are assigned, because start's callbacks write to
        // them; the project id is set before start because the fetch reads it.
        presenter = new DetailPresenterImpl(this, new StoreInfoFetcherImpl());
        presenter.setProjectId(getArguments().getString("projectId"));
        presenter.start();
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the presenter when the views go away.
        presenter.detach();
    }

    @Override
    public void showTabs(List<HouseTrendResponse.HouseTrendSeries> list) {
        // Appends one tab per series; getTabAt(i) relies on the tab layout starting empty, so
        // index i is the tab just added.
        for (int i = 0; i <list.size(); i++) {
            tabLayout.addTab(tabLayout.newTab());
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(LayoutRes.project_detail_tab);
            View tabView = tab.getCustomView();
            TextView textView = tabView.findViewById(IdRes.tv_title);
            String[] array = getContext().getResources().getStringArray(ArrayRes.project_type_list);
            int type = list.get(i).getProductType();
            // Same 1-to-6 mapping as the rows; tabs for other types keep the layout's default
            // text.
            if (type - 1 >= 0 && type <= 6){
                textView.setText(array[type - 1]);
            }
            // The first tab was selected before its custom view existed, so its indicator is shown
            // here instead of in the listener.
            if ( i == 0) {
                tabView.findViewById(IdRes.indicator).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Gives the first row spacing above it and every row spacing below it, so rows are evenly
     * separated.
     */
    public static class SpacingDecoration extends RecyclerView.ItemDecoration {

        public int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildAdapterPosition(view) == 0) outRect.top = spacing;
            outRect.bottom = spacing;
        }
    }
}
