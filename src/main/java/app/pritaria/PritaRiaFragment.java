/*
 * Builds a store detail screen and passes every tap, tab change, filter choice and picked date to
 * a PritaRiaPresenter. The presenter loads the data and calls back into the show methods here to
 * fill the views. onCreateView binds the views, wires the listeners and the four date pickers, and
 * sets up the chart. It then creates the presenter, hands it the store id from the arguments and
 * calls subscribe, which starts the first load. Each statistics block has its own type filter
 * group and start/end date pair, and their picks go to separate presenter setters. Moves to other
 * screens are Router URI requests built from this fragment.
 */
package app.pritaria;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinoza.business.city.widget.AutoDataLayout;
import com.brinoza.business.city.widget.AutoRadioGroup;
import com.brinoza.business.city.widget.BottomDatePicker;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.android.material.tabs.TabLayout;

import app.R;
import app.company.data.CompanyApiImpl;
import app.data.model.AgentReport;
import app.data.model.AmountSummary2;
import app.data.model.StatisticsResponse;
import app.dialog.ui.BaseDialogFragment;
import app.envelope.address.data.AreaItem;
import app.launcher.CardDetailLauncher;
import app.project.api.ProjectApiUtil;
import app.store.remote.StoreUtils;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import router.request.PostcardRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Store detail screen with a header, two statistics blocks (each with its own type filter and date
 * range), and a bar-plus-line chart. It acts as the BindDetailView for PritaRiaPresenter and
 * forwards every user choice to it.
 */
public class PritaRiaFragment extends BaseDialogFragment implements BindDetailView {
    /**
     * Add-store entry (tv_account_number); showDetail decides whether it is visible.
     */
    private ImageView logoView;
    /**
     * Header views that showDetail fills; firstPhoneText shows the agent phone, and tapping it
     * dials that number.
     */
    private TextView nameView, summaryView, firstPhoneView, ratingView, statusView, firstPhoneText;
    private LinearLayout firstPhoneLayout;
    /**
     * Cached by showDetail before they are written into the summary and code views.
     */
    private String summaryText = null, ratingText = null;
    private TextView rankLabelView, secondPhoneView;
    private LinearLayout secondPhoneLayout;
    /**
     * Store id taken from the loaded detail; openAddStore sends it as the "id" extra, so it stays
     * null until showDetail has run.
     */
    private String brokerId;
    /**
     * statsLayout holds the count block, built by showStatus and refreshed by showAddress, and its
     * item taps go to onRankingSelected; rankingLayout holds the amount block.
     */
    private AutoDataLayout statsLayout, rankingLayout;
    private CombinedChart chart;
    /**
     * Date range row of the first block, shown only while its type filter is at position 3.
     */
    private LinearLayout typeFilterLayout1;
    /**
     * Date range row of the second block, shown only while its type filter is at position 3.
     */
    private LinearLayout typeFilterLayout2;
    private TextView startDateView1, endDateView1;
    /**
     * Bottom pickers created once in onCreateView; each one reports its date to its own
     * on...DatePicked handler.
     */
    private BottomDatePicker startPicker1, endPicker1;
    private TextView startDateView2, endDateView2;
    private BottomDatePicker startPicker2, endPicker2;
    private LinearLayout brokerInfoLayout;
    /**
     * Assigned near the end of onCreateView. The tab listener checks it for null because TabLayout
     * can fire a selection callback when the first tab is added, before this is set.
     */
    private BindView presenter;

    /**
     * Stores the national-logo flag and the store id as arguments. onCreateView, showDetail and
     * showWechatInfo read them back through getArguments() with no null check, so the fragment is
     * meant to be created through this factory.
     */
    public static PritaRiaFragment newInstance(Boolean nationalLogo, String id) {
        Bundle args = new Bundle();
        args.putBoolean("nationalLogo", nationalLogo);
        args.putString("id", id);
        PritaRiaFragment fragment = new PritaRiaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Dials the agent phone of the detail that was captured when showDetail bound the listener.
     */
    private void callFirstPhone(AgentReport.AgentDetail agentDetail, View view) {
        CardDetailLauncher.dial(getContext(), agentDetail.getAgentPhone());
    }

    private void callSecondPhone(AgentReport.AgentDetail agentDetail, View view) {
        CardDetailLauncher.dial(getContext(), agentDetail.getAgentPhone());
    }

    private void openAddStore(View view) {
        DefaultUriRequest request = new PostcardRequest(this, "/start_store_add");
        request.putExtra("id", this.brokerId);
        Router.startUri(request);
    }

    /**
     * Dials the shop owner's phone from the captured detail, not the agent's.
     */
    private void callMobilePhone(AgentReport.AgentDetail agentDetail, View view) {
        CardDetailLauncher.dial(getContext(), agentDetail.getShopownerPhone());
    }

    /**
     * Formats the picked day as yyyy.MM.dd and shows it as "-day>". The same string goes to
     * setNickname, which stores it as the first block's end date and reloads the counts.
     */
    private void onFirstEndDatePicked(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        endDateView1.setText(String.format("-%s>", sdf.format(date)));
        presenter.setNickname(sdf.format(date));
    }

    private void showFirstStartPicker(View view) {
        startPicker1.show();
    }

    private void showFirstEndPicker(View view) {
        endPicker1.show();
    }

    private void showSecondEndPicker(View view) {
        endPicker2.show();
    }

    private void showSecondStartPicker(View view) {
        startPicker2.show();
    }


    /**
     * Shows the picked day as "<day" and passes it to setTip, which reloads the second (amount)
     * block.
     */
    private void onSecondStartDatePicked(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        startDateView2.setText(String.format("<%s", sdf.format(date)));
        presenter.setTip(sdf.format(date));
    }

    /**
     * Shows the picked day as "-day>" and passes it to setCity, which reloads the amount block.
     */
    private void onSecondEndDatePicked(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        endDateView2.setText(String.format("-%s>", sdf.format(date)));
        presenter.setCity(sdf.format(date));
    }

    /**
     * Shows the picked day as "<day" and passes it to setAvatar, which stores it as the first
     * block's start date and reloads the counts.
     */
    private void onFirstStartDatePicked(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        startDateView1.setText(String.format("<%s", sdf.format(date)));
        presenter.setAvatar(sdf.format(date));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_agent_data, container, false);

        // Undone in onDestroyView. The pairing stops events from reaching the fragment once its
        // view is gone and lets a recreated view register again.
        EventBus.getDefault().register(this);
        //返回
        rootView.findViewById(R.id.title_back).setOnClickListener(this::closePage);
        //添加
        logoView = rootView.findViewById(R.id.tv_account_number);
        // Opens the add-store screen for brokerId.
        logoView.setOnClickListener(this::openAddStore);

        nameView = rootView.findViewById(R.id.tv_status);
        summaryView = rootView.findViewById(R.id.first);
        firstPhoneView = rootView.findViewById(R.id.second);
        ratingView = rootView.findViewById(R.id.store_code);
        statusView = rootView.findViewById(R.id.tv_phone1);
        firstPhoneText = rootView.findViewById(R.id.tv_phone_text);
        firstPhoneLayout = rootView.findViewById(R.id.layout_phone1);
        rankLabelView = rootView.findViewById(R.id.rank_label);
        secondPhoneView = rootView.findViewById(R.id.rank_value);
        secondPhoneLayout = rootView.findViewById(R.id.layout_second_phone);
        TextView storeCountText = rootView.findViewById(R.id.store_count);
        statsLayout = rootView.findViewById(R.id.layout_status);
        rankingLayout = rootView.findViewById(R.id.layout_address);

        typeFilterLayout1 = rootView.findViewById(R.id.type_filter_layout1);
        typeFilterLayout2 = rootView.findViewById(R.id.type_filter_layout2);
        brokerInfoLayout = rootView.findViewById(R.id.broker_info_layout);

        // Count item taps are forwarded by index; the presenter only acts on them while the first
        // tab is selected.
        statsLayout.setOnClickDataListener(this::onRankingSelected);
        // Goes through presenter.showSuccess, which either dials the shop owner or shows the
        // add-store toast.
        rootView.findViewById(R.id.call).setOnClickListener(this::onCallStore);
        // Goes through presenter.onBindDone, which opens the clock-in screen with the loaded store
        // data.
        rootView.findViewById(R.id.layout_time).setOnClickListener(this::onClockIn);

        TabLayout tabLayout = rootView.findViewById(R.id.tab);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (presenter != null) {
                    // Tab positions start at zero, but the presenter's tag starts at one, so the
                    // first tab sends "1" and the second sends "2".
                    presenter.setPhone(tab.getPosition() + 1 + "");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Adds one custom tab view per entry of agent_detail_tab, in array order, so the array
        // order fixes which tag each tab sends.
        for (String string : getContext().getResources().getStringArray(R.array.agent_detail_tab)) {
            TabLayout.Tab tab = tabLayout.newTab();
            View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.tab_agent_detail, null);
            TextView textView = tabView.findViewById(R.id.tv_status);
            textView.setText(string);
            tab.setCustomView(tabView);
            tabLayout.addTab(tab);
        }

        AutoRadioGroup group = rootView.findViewById(R.id.group);
        // The chosen position feeds the first block's type filter.
        group.setOnClickItemListener(this::onTypeFilter1Selected);

        AutoRadioGroup group1 = rootView.findViewById(R.id.group1);
        group1.setOnClickItemListener(this::onTypeFilter2Selected);

        startDateView1 = rootView.findViewById(R.id.start_date1);
        startDateView1.setOnClickListener(this::showFirstStartPicker);
        endDateView1 = rootView.findViewById(R.id.end_date1);
        endDateView1.setOnClickListener(this::showFirstEndPicker);

        // Four separate picker instances keep each date of each block tied to its own handler.
        startPicker1 = new BottomDatePicker(getContext());
        startPicker1.setTitleText(getString(R.string.pick_date_title));
        startPicker1.setDateListener(this::onFirstStartDatePicked);

        endPicker1 = new BottomDatePicker(getContext());
        endPicker1.setTitleText(getString(R.string.pick_date_title));
        endPicker1.setDateListener(this::onFirstEndDatePicked);

        startDateView2 = rootView.findViewById(R.id.start_date2);
        startDateView2.setOnClickListener(this::showSecondStartPicker);
        endDateView2 = rootView.findViewById(R.id.end_date2);
        endDateView2.setOnClickListener(this::showSecondEndPicker);

        startPicker2 = new BottomDatePicker(getContext());
        startPicker2.setTitleText(getString(R.string.pick_date_title));
        startPicker2.setDateListener(this::onSecondStartDatePicked);

        endPicker2 = new BottomDatePicker(getContext());
        endPicker2.setTitleText(getString(R.string.pick_date_title));
        endPicker2.setDateListener(this::onSecondEndDatePicked);

        chart = rootView.findViewById(R.id.report);
        // Zoom, the legend, the right axis and tap highlighting are turned off, while dragging
        // stays on so that data wider than the visible window can be scrolled.
        chart.setDrawBorders(false);
        Description chartDesc = chart.getDescription();
        chartDesc.setEnabled(false);
        chart.setPinchZoom(false);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.getLegend().setEnabled(false);
        //关闭双击
        chart.setDoubleTapToZoomEnabled(false);
        //取消点击空白处点击弹窗
        chart.setHighlightPerTapEnabled(false);
        YAxis rightYaxis = chart.getAxisRight();
        rightYaxis.setEnabled(false);
        chart.setNoDataText(getString(R.string.no_data));

        // setBindState must come before subscribe, because subscribe immediately loads the detail
        // with that store id and also seeds today as the default range.
        presenter = new PritaRiaPresenter(this, new CompanyApiImpl());
        presenter.setBindState(getArguments().getBoolean("nationalLogo"), getArguments().getString("id"));
        presenter.subscribe();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Ends the presenter's subscription, paired with subscribe in onCreateView.
        presenter.unsubscribe();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProjectApiUtil event) {
        getActivity().finish();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StoreUtils event) {
        getActivity().finish();

    }

    /**
     * Pairs each label of count_list with a count by index: 0 is the agent number and 5 is the
     * invalid number. Labels past index 5 get a name but no code. setGroup builds the block from
     * scratch, and showAddress later refreshes the same layout.
     */
    @Override
    public void showStatus(AgentReport.AgentCount agentCount) {
        List<AreaItem> areaItems = new ArrayList<>();
        String[] strings = getContext().getResources().getStringArray(R.array.count_list);
        for (int i = 0; i < strings.length; i++) {
            AreaItem areaItem = new AreaItem();
            areaItem.setName(strings[i]);
            switch (i) {
                case 0:
                    areaItem.setCode(String.valueOf(agentCount.getAgentNum()));
                    break;
                case 1:
                    areaItem.setCode(String.valueOf(agentCount.getReportNumber()));
                    break;
                case 2:
                    areaItem.setCode(String.valueOf(agentCount.getAccessingNumber()));
                    break;
                case 3:
                    areaItem.setCode(String.valueOf(agentCount.getEarnestMoneyNumber()));
                    break;
                case 4:
                    areaItem.setCode(String.valueOf(agentCount.getTradeNumber()));
                    break;
                case 5:
                    areaItem.setCode(String.valueOf(agentCount.getInvalidNum()));
                    break;
            }
            areaItems.add(areaItem);
        }
        statsLayout.setGroup(areaItems);
    }

    @Override
    public void showBanner(String shopownerPhone) {
        CardDetailLauncher.dial(getContext(), shopownerPhone);
    }

    /**
     * Maps rank2_list labels by index to the total (0), already (1) and not (2) amounts. On the
     * first load (isInit true) the layout is built with setGroup; filter reloads pass false and
     * only update the existing items.
     */
    @Override
    public void showAccountInfo(AmountSummary2 amountSummary, boolean isInit) {
        String[] strings = getContext().getResources().getStringArray(R.array.rank2_list);
        List<AreaItem> areaItems = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            AreaItem areaItem = new AreaItem();
            areaItem.setName(strings[i]);
            switch (i) {
                case 0:
                    areaItem.setCode(String.valueOf(amountSummary.getTotalAmount()));
                    break;
                case 1:
                    areaItem.setCode(String.valueOf(amountSummary.getAlreadyAmount()));
                    break;
                case 2:
                    areaItem.setCode(String.valueOf(amountSummary.getNotAmount()));
                    break;
            }
            areaItems.add(areaItem);
        }
        if (isInit) {
            rankingLayout.setGroup(areaItems);
        } else {
            rankingLayout.updateItems(areaItems);
        }

    }

    /**
     * Uses the same index mapping as showStatus but reads from a refreshed StatisticsResponse and
     * applies it with updateItems, so the count layout must already have been built by showStatus.
     */
    @Override
    public void showAddress(StatisticsResponse.CountStatistics countStatistics) {
        String[] strings = getContext().getResources().getStringArray(R.array.count_list);
        List<AreaItem> area = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            AreaItem areaItem = new AreaItem();
            areaItem.setName(strings[i]);
            switch (i) {
                case 0:
                    areaItem.setCode(String.valueOf(countStatistics.getAgentNum()));
                    break;
                case 1:
                    areaItem.setCode(String.valueOf(countStatistics.getReportNumber()));
                    break;
                case 2:
                    areaItem.setCode(String.valueOf(countStatistics.getAccessingNumber()));
                    break;
                case 3:
                    areaItem.setCode(String.valueOf(countStatistics.getEarnestMoneyNumber()));
                    break;
                case 4:
                    areaItem.setCode(String.valueOf(countStatistics.getTradeNumber()));
                    break;
                case 5:
                    areaItem.setCode(String.valueOf(countStatistics.getInvalidNum()));
                    break;
            }
            area.add(areaItem);
        }
        statsLayout.updateItems(area);
    }

    /**
     * Writes one range into both blocks; the presenter calls this from subscribe with today's date
     * for both ends.
     */
    @Override
    public void showPair(String startDate, String endDate) {
        startDateView1.setText(String.format("<%s", startDate));
        endDateView1.setText(String.format("-%s>", endDate));

        startDateView2.setText(String.format("<%s", startDate));
        endDateView2.setText(String.format("-%s>", endDate));
    }

    @Override
    public void showDetail(AgentReport.AgentDetail agentDetail) {
        // Makes the add-store entry visible for status "1" or "2", or for status "0" when the
        // national flag is off. The check below hides it again whenever the flag is on.
        if (!getArguments().getBoolean("nationalLogo") && "0".equals(agentDetail.getStatus()) || "1".equals(agentDetail.getStatus()) ||
                "2".equals(agentDetail.getStatus())) {
            logoView.setVisibility(View.VISIBLE);
        }
        if (getArguments().getBoolean("nationalLogo")) {
            logoView.setVisibility(View.GONE);
            brokerInfoLayout.setVisibility(View.GONE);
        } else {
            brokerInfoLayout.setVisibility(View.VISIBLE);
        }
        nameView.setText(agentDetail.getStoreName());
        brokerId = agentDetail.getStoreId();

        // firstPhoneView is hidden here; the agent phone is shown through firstPhoneText inside
        // firstPhoneLayout.
        firstPhoneView.setVisibility(View.GONE);
        firstPhoneLayout.setVisibility(View.VISIBLE);

        summaryText = String.format(getString(R.string.detail_store_summery), agentDetail.getCompanyName(), agentDetail.getStoreName());
        ratingText = agentDetail.getStoreIdCode();
        firstPhoneText.setText(agentDetail.getAgentPhone());
        // An empty shop owner name hides the second phone row. Otherwise the row shows the name
        // through rank_format and the owner's phone.
        if (agentDetail.getShopownerName().equals("")) {
            secondPhoneLayout.setVisibility(View.GONE);
        } else {
            secondPhoneLayout.setVisibility(View.VISIBLE);
            rankLabelView.setText(String.format(getContext().getString(R.string.rank_format), agentDetail.getShopownerName()));
            secondPhoneView.setText(agentDetail.getShopownerPhone());
        }


        // Mine "1" hides the first phone row. Identity "5", "8" or "9" picks status_format,
        // status_format5 or status_format4 for the identity name, and any other identity hides the
        // row too.
        if (agentDetail.getMine().equals("1")) {
            firstPhoneLayout.setVisibility(View.GONE);
        } else {
            firstPhoneLayout.setVisibility(View.VISIBLE);
            if (agentDetail.getIdentity().equals("5")) {
                statusView.setText(String.format(getContext().getString(R.string.status_format), agentDetail.getIdentityName()));
            } else if (agentDetail.getIdentity().equals("8")) {
                statusView.setText(String.format(getContext().getString(R.string.status_format5), agentDetail.getIdentityName()));
            } else if (agentDetail.getIdentity().equals("9")) {
                statusView.setText(String.format(getContext().getString(R.string.status_format4), agentDetail.getIdentityName()));
            } else {
                firstPhoneLayout.setVisibility(View.GONE);
            }
        }

        summaryView.setText(summaryText);
        ratingView.setText(ratingText);
        // The lambdas capture this detail, so each later load rebinds them to the newest data.
        firstPhoneView.setOnClickListener(view ->
                callFirstPhone(agentDetail, view)
        );
        firstPhoneText.setOnClickListener(view -> callSecondPhone(agentDetail, view));
        secondPhoneView.setOnClickListener(view ->
                callMobilePhone(agentDetail, view)
        );
    }

    @Override
    public void showFormItem(AgentReport.ChartData data) {
        // Clearing first means a missing or empty series leaves the chart empty, showing the
        // no_data text.
        chart.clear();
        if (data.getSeries() == null || data.getSeries().size() == 0) return;
        //x轴
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        // The range from -0.5 to labels minus 0.5 puts each integer index at the center of a
        // one-unit slot. With 5 labels the axis spans -0.5 to 4.5, and the bars sit at 0 through 4
        // with half a slot free at each edge.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(data.getXAxis().getLabels().size() - 0.5f);
        //设置间距为1
        xAxis.setGranularity(1);
        xAxis.setTextColor(Color.parseColor("#C7D0D8"));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The cast truncates the axis value to an index; 2.0 shows label 2, and any index
                // at or past the label count shows an empty label.
                if ((int) value < data.getXAxis().getLabels().size()) {
                    return data.getXAxis().getLabels().get((int) value);
                } else {
                    return "";
                }
            }
        });
        //y轴
        YAxis yAxis = chart.getAxisLeft();
        yAxis.setAxisMinimum(0);
        yAxis.setGridColor(Color.parseColor("#D6DEE5"));
        yAxis.setTextColor(Color.parseColor("#C7D0D8"));
        yAxis.setAxisLineColor(Color.parseColor("#999999"));

        List<BarEntry> bars = new ArrayList<>();
        List<Entry> lines = new ArrayList<>();
        // Only the first series is plotted, and each of its values feeds both a bar and a line
        // point at the same x. Values are read with Float.parseFloat, so a non-numeric string
        // throws NumberFormatException.
        for (int i = 0; i < data.getSeries().get(0).getValues().size(); i++) {
            bars.add(new BarEntry(i, Float.parseFloat(data.getSeries().get(0).getValues().get(i))));
            lines.add(new Entry(i, Float.parseFloat(data.getSeries().get(0).getValues().get(i))));
        }
        //柱状图数据
        BarDataSet barDataSet = new BarDataSet(bars, "LAR");
        //柱状图颜色
        barDataSet.setColor(Color.parseColor("#6596ba"));
        barDataSet.setValueTextColor(Color.parseColor("#666666"));
        barDataSet.setDrawValues(true);
        barDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The cast drops the fraction, so a bar value of 12.8 is labeled "12".
                return (int) value + "";
            }
        });
        BarData barData = new BarData();
        barData.addDataSet(barDataSet);
        //设置宽度
        barData.setBarWidth(0.1f);

        //折线图数据
        LineDataSet lineDataSet = new LineDataSet(lines, "不良率");
        //折线图颜色
        lineDataSet.setColor(Color.parseColor("#ce7951"));
        lineDataSet.setCircleColor(Color.parseColor("#ce7951"));
        lineDataSet.setCircleHoleColor(Color.parseColor("#FFFFFF"));
        //折线粗度
        lineDataSet.setLineWidth(1);
        //线条弯曲
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSet.setHighlightEnabled(false);
        // A zero circle radius and no drawn values leave the line as a plain curve over the
        // labeled bars.
        lineDataSet.setCircleRadius(0f);
        lineDataSet.setValueTextSize(10f);
        lineDataSet.setDrawValues(false);
        LineData lineData = new LineData();
        lineData.addDataSet(lineDataSet);

        CombinedData mData = new CombinedData();
        mData.setData(barData);
        mData.setData(lineData);


        // These limits are set before setData. The minimum and maximum calls keep the visible
        // window between 7 and 12 x units, so a longer series is scrolled by dragging.
        if (data.getXAxis().getLabels().size() > 7) {
            chart.setVisibleXRange(0, 7);
        }
        chart.setVisibleXRangeMaximum(12);

        chart.setVisibleXRangeMinimum(7);
        chart.setData(mData);
        chart.g(1500);
    }

    @Override
    public void onBindFinished() {
        // The presenter calls this when the shop owner phone is empty.
        showToastById(R.string.add_store_success);
    }

    @Override
    public void showOrder(String storeId, String storeName, String cameraUrl, String address) {
        // Opens the clock-in screen with the store id, name, store image URL and location under
        // the extras storeId, name, url and location.
        DefaultUriRequest request = new PostcardRequest(this, "/start_clock_in");
        request.putExtra("storeId", storeId);
        request.putExtra("name", storeName);
        request.putExtra("url", cameraUrl);
        request.putExtra("location", address);
        Router.startUri(request);
    }

    @Override
    public void showWechatInfo(int identity, String status, String startDate, String endDate, String type, String storeId) {
        // For type "broker", the tapped position goes straight to the customer list. For "store",
        // position 0 opens the broker list and later positions open the customer list. Any other
        // type does nothing. The "indentity" extra carries the type string.
        if ("broker".equals(type)) {
            DefaultUriRequest request = new PostcardRequest(this, "/start_customer_list");
            request.putExtra("position", identity);
            request.putExtra("type", status);
            request.putExtra("start", startDate);
            request.putExtra("end", endDate);
            request.putExtra("indentity", type);
            request.putExtra("id", storeId);
            Router.startUri(request);
        } else if ("store".equals(type)) {
            if (identity == 0) {
                DefaultUriRequest request = new PostcardRequest(this, "/start_broker_list");
                request.putExtra("nationalLogo", getArguments().getBoolean("nationalLogo"));
                request.putExtra("isInputId", true);
                request.putExtra("indentity", type);
                request.putExtra("id", storeId);
                Router.startUri(request);
            } else {
                // the first item opens the broker list, so the customer list positions are shifted by one
                DefaultUriRequest request = new PostcardRequest(this, "/start_customer_list");
                // For example, a tap on store item 3 opens the customer list at position 2.
                request.putExtra("position", identity - 1);
                request.putExtra("type", status);
                request.putExtra("start", startDate);
                request.putExtra("end", endDate);
                request.putExtra("indentity", type);
                request.putExtra("id", storeId);
                Router.startUri(request);
            }
        }
    }

    private void onCallStore(View view) {
        presenter.showSuccess();
    }

    private void onClockIn(View view) {
        presenter.onBindDone();
    }

    private void onTypeFilter2Selected(int position) {
        // Position 0 sends an empty type, meaning no type filter; any other position is sent as
        // its number, for example 2 as "2". Position 3 also shows the date row, and the presenter
        // then copies the stored range into the query.
        presenter.showAccount(position == 0 ? "" : position + "");
        if (position == 3) {
            typeFilterLayout2.setVisibility(View.VISIBLE);
        } else {
            typeFilterLayout2.setVisibility(View.GONE);
        }
    }

    private void onTypeFilter1Selected(int position) {
        // The same mapping as the second block, but sent to showError, which reloads the counts
        // and also records the type for later list navigation.
        presenter.showError(position == 0 ? "" : position + "");
        if (position == 3) {
            typeFilterLayout1.setVisibility(View.VISIBLE);
        } else {
            typeFilterLayout1.setVisibility(View.GONE);
        }
    }

    private void onRankingSelected(int position) {
        presenter.setCountdown(position);
    }

    private void closePage(View view) {
        // The back button finishes the whole hosting activity rather than removing only this
        // fragment.
        getActivity().finish();
    }

}
