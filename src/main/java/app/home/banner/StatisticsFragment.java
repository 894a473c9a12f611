/*
 * Builds a statistics dialog with pull-to-refresh, a non-looping banner fed with counts, a grid of
 * labelled counters, start and end date fields, tabs, two radio groups, a type picker and a
 * combined bar-and-line chart. onCreateView binds each control to a private handler that passes
 * the user's choice to a StatisticsPresenterImpl, which is created at the end of that method. The
 * presenter replies through the BannerView callbacks (showBannerImages, showBannerState,
 * showBannerDetail, showBannerLink, showBannerItem, hideBanner), and those callbacks redraw the
 * widgets. onDestroyView detaches the presenter and dismisses the three bottom pickers.
 */
package app.home.banner;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinoza.business.city.widget.AutoDataLayout;
import com.brinoza.business.city.widget.AutoRadioGroup;
import com.brinoza.business.city.widget.BottomDatePicker;
import com.brinoza.business.city.widget.BottomPicker;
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
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.LinePagerIndicator;

import app.ArrayRes;
import app.IdRes;
import app.LayoutRes;
import app.StringRes;
import app.city.data2.CityItem;
import app.city.data2.OrderDataSourceImpl;
import app.data.model.StatisticsResponse;
import app.dialog.ui.BaseDialogFragment;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import router.request.PostcardRequest;

public class StatisticsFragment extends BaseDialogFragment implements BannerView {
    /**
     * 下拉刷新
     */
    public SmartRefreshLayout refreshLayout;

    /**
     * 顶部轮播
     */
    public Banner<Integer, HomeBannerAdapter> banner;
    public LinePagerIndicator indicator;

    /**
     * 选择日期
     */
    public LinearLayout dateRow;

    /**
     * 统计数据展示
     */
    public AutoDataLayout dataLayout;

    /**
     * Typed as BrokerView, so the fragment only issues requests through it. It stays null until
     * the end of onCreateView, which is why the tab listener checks it.
     */
    public BrokerView presenter;

    /**
     * 开始时间
     */
    public TextView startDateText;
    /**
     * 结束时间
     */
    public TextView endDateText;

    /**
     * 日期选择器
     */
    public BottomDatePicker startDatePicker, endDatePicker;

    /**
     * 类型
     */
    public TextView typeText;

    /**
     * 图表
     */
    public CombinedChart chart;

    /**
     * 类型选择器
     */
    public BottomPicker<String> typePicker;

    /**
     * The arguments Bundle is empty, so the fragment's state comes only from the presenter's
     * defaults.
     */
    public static StatisticsFragment newInstance() {
        Bundle args = new Bundle();
        StatisticsFragment fragment = new StatisticsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.dialog_statistics, container, false);
        refreshLayout = view.findViewById(IdRes.refresh);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(layout -> refreshData(layout));
        banner = view.findViewById(IdRes.banner);
        float density = getResources().getDisplayMetrics().density;
        // Gives the banner a 150:330 aspect ratio across the screen width less 32dp. For example,
        // with widthPixels 1080 and density 3: (1080 - 96) * 150 / 330 = 447.27, which the int
        // cast truncates to 447.
        int h = (int) ((getResources().getDisplayMetrics().widthPixels - 32 * density) * 150 / 330);
        // This cast requires the banner's parent to be a RelativeLayout, otherwise it throws
        // ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        lp.height = h;
        banner.setLayoutParams(lp);
        banner.isAutoLoop(false);
        indicator = view.findViewById(IdRes.indicator);
        //类型选择
        AutoRadioGroup radioGroup = view.findViewById(IdRes.toolbar_group);
        // The chosen index decides the counter filter type. Index 3 also reveals the date row.
        radioGroup.setOnClickItemListener(index -> onTypeSelected(index));
        dateRow = view.findViewById(IdRes.date_row);
        //统计数据展示
        dataLayout = view.findViewById(IdRes.data_group);
        dataLayout.setOnClickDataListener(index -> onDataItemClicked(index));
        startDateText = view.findViewById(IdRes.start_date);
        startDateText.setOnClickListener(v -> showStartPicker(v));
        endDateText = view.findViewById(IdRes.end_date);
        endDateText.setOnClickListener(v -> showEndPicker(v));
        startDatePicker = new BottomDatePicker(getContext());
        startDatePicker.setTitleText(getString(StringRes.select_date));
        startDatePicker.setDateListener(date -> onStartDatePicked(date));
        endDatePicker = new BottomDatePicker(getContext());
        endDatePicker.setTitleText(getString(StringRes.select_date));
        endDatePicker.setDateListener(date -> onEndDatePicked(date));
        //类型标签
        TabLayout tabLayout = view.findViewById(IdRes.tab_layout);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // TabLayout selects the first tab it is given and fires this listener while the
                // loop below is still running, before the presenter exists. The null check skips
                // that call. Positions are 0-based but tags are 1-based, so position 0 sends "1".
                if (presenter != null) {
                    presenter.showBrokerAddress(String.valueOf(tab.getPosition() + 1));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        //Tab添加
        String[] titles = getContext().getResources().getStringArray(ArrayRes.statistics_tabs);
        for (String title : titles) {
            TabLayout.Tab tab = tabLayout.newTab();
            View tabView = LayoutInflater.from(getActivity()).inflate(LayoutRes.item_tab, null);
            TextView titleText = tabView.findViewById(IdRes.tab_title);
            titleText.setText(title);
            tab.setCustomView(tabView);
            tabLayout.addTab(tab);
        }
        String[] types = getContext().getResources().getStringArray(ArrayRes.types);
        List<String> typeList = Arrays.asList(types);
        typeText = view.findViewById(IdRes.type);
        typeText.setOnClickListener(v -> showTypePicker(v));
        // The first type is shown initially, which needs a non-empty types array or this line
        // throws.
        typeText.setText(types[0]);
        // The local variable is reused for a second radio group whose index selects the chart
        // mode.
        radioGroup = view.findViewById(IdRes.tag_group);
        radioGroup.setOnClickItemListener(index -> onTagSelected(index));
        chart = view.findViewById(IdRes.chart);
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
        typePicker = new BottomPicker<>(getContext());
        typePicker.setTitle(StringRes.select_type);
        typePicker.setPickerData(typeList, null, null);
        typePicker.setOnSelectListener((options1, options2, options3) -> onTypeChosen(types, options1, options2, options3));
        // The presenter is created last so every view field it calls back into is already bound.
        // initialize starts the summary load and fills in the date labels.
        presenter = new StatisticsPresenterImpl(this, new OrderDataSourceImpl());
        presenter.initialize();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
        if (startDatePicker != null) {
            startDatePicker.dismiss();
        }
        if (endDatePicker != null) {
            endDatePicker.dismiss();
        }
        if (typePicker != null) {
            typePicker.dismiss();
        }
    }

    /**
     * 下拉刷新
     */
    private void refreshData(RefreshLayout refreshLayout) {
        // A refresh reruns the full summary query. hideBanner then ends the spinner on both the
        // success path and the error path.
        presenter.hideLoading();
    }

    @Override
    public void showBannerImages(List<Integer> images) {
        // A new adapter is built for each summary, with the fragment and the list of counts.
        banner.setAdapter(new HomeBannerAdapter(this, images));
        banner.setIndicator(indicator, false);
    }

    @Override
    public void showBannerState(StatisticsResponse.CountStatistics statistics, boolean initialize) {
        // Titles at positions 0 to 4 take their code from the five count getters in order. Any
        // further title gets an item with no code, and a shorter array drops the remaining counts.
        // initialize chooses between rebuilding the grid and updating it in place.
        String[] titles = getContext().getResources().getStringArray(ArrayRes.data_titles);
        List<CityItem> itemList = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            CityItem item = new CityItem();
            item.setName(titles[i]);
            switch (i) {
                case 0:
                    item.setCode(String.valueOf(statistics.getFirstCount()));
                    break;
                case 1:
                    item.setCode(String.valueOf(statistics.getSecondCount()));
                    break;
                case 2:
                    item.setCode(String.valueOf(statistics.getThirdCount()));
                    break;
                case 3:
                    item.setCode(String.valueOf(statistics.getFourthCount()));
                    break;
                case 4:
                    item.setCode(String.valueOf(statistics.getFifthCount()));
                    break;
            }
            itemList.add(item);
        }
        if (initialize) {
            dataLayout.setGroup(itemList);
        } else {
            dataLayout.updateItems(itemList);
        }
    }

    @Override
    public void showBannerItem(int index, String type, String start, String end) {
        // Opens the customer list screen for the tapped counter, passing the current type and date
        // strings. The last two extras are empty strings.
        DefaultUriRequest request = new PostcardRequest(this, "/start_customer_list");
        request.putExtra("position", index);
        request.putExtra("type", type);
        request.putExtra("start", start);
        request.putExtra("end", end);
        request.putExtra("indentity", "");
        request.putExtra("id", "");
        Router.startUri(request);
    }

    @Override
    public void showBannerDetail(StatisticsResponse.ChartOption chartOption) {
        // Clearing first means an empty or null series leaves the chart showing its no-data text
        // instead of stale bars.
        chart.clear();
        if (chartOption.getSeries() == null || chartOption.getSeries().size() == 0) {
            return;
        }
        List<BarEntry> barEntries = new ArrayList<>();
        List<Entry> entryList = new ArrayList<>();
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        // An axis running from -0.5 to size - 0.5 centres each integer x in its own slot. For
        // example, 5 labels give a range of -0.5 to 4.5.
        xAxis.setAxisMinimum(0 - 0.5f);
        xAxis.setAxisMaximum(chartOption.getXAxis().getData().size() - 0.5f);
        xAxis.setGranularity(1f);
        xAxis.setTextColor(Color.parseColor("#C7D0D8"));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The int cast truncates the -0.5 start to 0. The size check returns an empty
                // label for any position past the last category.
                int position = (int) value;
                if (position < chartOption.getXAxis().getData().size()) {
                    return chartOption.getXAxis().getData().get(position);
                }
                return "";
            }
        });
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setAxisMinimum(0);
        leftAxis.setGridColor(Color.parseColor("#D6DEE5"));
        leftAxis.setTextColor(Color.parseColor("#C7D0D8"));
        leftAxis.setAxisLineColor(Color.parseColor("#999999"));
        // Only the first series is drawn. Each string goes through Float.parseFloat, so a
        // non-numeric value throws NumberFormatException. The same values feed the bars and the
        // line, so the line traces the bar tops.
        for (int i = 0; i < chartOption.getSeries().get(0).getData().size(); i++) {

            barEntries.add(new BarEntry(i, Float.parseFloat(chartOption.getSeries().get(0).getData().get(i))));

            entryList.add(new Entry(i, Float.parseFloat(chartOption.getSeries().get(0).getData().get(i))));
        }
        DataSet<BarEntry> set = new BarDataSet(barEntries, "LAR");
        set.setColor(Color.parseColor("#6596ba"));
        set.setValueTextColor(Color.parseColor("#666666"));
        set.setDrawValues(true);
        set.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Bar labels drop the fraction, so 12.7 is shown as "12".
                return (int) value + "";
            }
        });
        BarData barData = new BarData();
        barData.addDataSet(set);
        // Each bar takes 0.1 of an x unit, leaving most of every slot empty.
        barData.setBarWidth(0.1f);
        //折线图
        LineDataSet lineSet = new LineDataSet(entryList, "不良率");
        lineSet.setColor(Color.parseColor("#ce7951"));
        lineSet.setCircleColor(Color.parseColor("#ce7951"));
        lineSet.setCircleHoleColor(Color.parseColor("#FFFFFF"));
        lineSet.setLineWidth(1f);
        lineSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineSet.setHighlightEnabled(false);
        // A zero radius hides the point markers, and with values off the line shows only its
        // curve.
        lineSet.setCircleRadius(0f);
        lineSet.setValueTextSize(10f);
        lineSet.setDrawValues(false);
        LineData lineData = new LineData();
        lineData.addDataSet(lineSet);
        CombinedData data = new CombinedData();
        data.setData(barData);
        data.setData(lineData);
        // With more than 7 categories the chart limits the visible range. The max and min below
        // keep the window between 7 and 12 x units, so any further categories are reached by
        // dragging.
        if (chartOption.getXAxis().getData().size() > 7) {
            //设置可视区域范围
            chart.setVisibleXRange(0, 7);
        }
        chart.setVisibleXRangeMaximum(12f);
        chart.setVisibleXRangeMinimum(7f);
        chart.setData(data);
        chart.g(1500);
    }

    @Override
    public void showBannerLink(String start, String end) {
        // The "<" prefix and "-...>" suffix make the two labels read together as <start-end>. The
        // date pickers use the same format.
        startDateText.setText(String.format("<%s", start));
        endDateText.setText(String.format("-%s>", end));
    }

    @Override
    public void hideBanner() {
        // Ends the pull-to-refresh animation. The presenter calls this after both successful and
        // failed summary loads.
        refreshLayout.finishRefresh();
    }

    /**
     * 类型选择
     */
    private void onTypeSelected(int index) {
        // Index 0 sends an empty type, and other indices send their number as text. The presenter
        // attaches the chosen dates only when the type is "3", which is why the date row is shown
        // only for that index.
        presenter.showBrokerId(index == 0 ? "" : String.valueOf(index));
        if (index == 3) {
            dateRow.setVisibility(View.VISIBLE);
        } else {
            dateRow.setVisibility(View.GONE);
        }
    }

    /**
     * 统计项目点击
     */
    private void onDataItemClicked(int index) {

        // The presenter navigates only while the tag is "1". Taps on the other tabs do nothing.
        presenter.showBrokerCount(index);
    }

    /**
     * 起始时间显示
     */
    private void showStartPicker(View v) {
        startDatePicker.show();
    }

    /**
     * 起始时间选择
     */
    private void onStartDatePicked(Date date) {
        // Uses the same "yyyy.MM.dd" pattern as the presenter's initialize, so picked and default
        // dates share one format.
        DateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        startDateText.setText(String.format("<%s", sdf.format(date)));
        // The presenter stores the start date and reloads the counts with both dates, whatever the
        // current type.
        presenter.showBrokerTitle(sdf.format(date));
    }

    /**
     * 结束时间显示
     */
    private void showEndPicker(View v) {
        endDatePicker.show();
    }

    /**
     * 结束时间选择
     */
    private void onEndDatePicked(Date date) {
        DateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        endDateText.setText(String.format("-%s>", sdf.format(date)));
        // The presenter stores the end date and reloads the counts with both dates.
        presenter.showBrokerCompany(sdf.format(date));
    }

    /**
     * 类型列表显示
     */
    private void showTypePicker(View v) {
        typePicker.show();
    }

    /**
     * 图表选项选择
     */
    private void onTagSelected(int index) {
        // Only indices 0 and 1 reload the chart, with mode "0" or "1". Any other index is ignored.
        switch (index) {
            case 0:
                presenter.showBrokerName("0");
                break;
            case 1:
                presenter.showBrokerName("1");
                break;
        }
    }

    /**
     * 类型选择
     */
    private void onTypeChosen(String[] types, int options1, int options2, int options3) {
        // options1 indexes the types array. Only the first three positions reload the chart, while
        // later ones change just the label.
        typeText.setText(types[options1]);
        switch (options1) {
            case 0:
                presenter.showBrokerPhone("0");
                break;
            case 1:
                presenter.showBrokerPhone("1");
                break;
            case 2:
                presenter.showBrokerPhone("2");
                break;
        }
    }

}
