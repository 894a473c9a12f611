/*
 * Drives a project report screen by binding a header, a project card, several radio filter groups,
 * six date pickers in three start/end pairs, two stat grids and a combined bar and line chart. It
 * hands each filter choice to an AddressPresenter, either as a short string code or as a
 * yyyy-MM-dd date. The presenter answers through the ProjectView methods. These fill the card,
 * grids and chart, rewrite the date labels, or open other pages through Router with extras. The
 * fragment must be built through newInstance, because onCreateView reads the project id from its
 * arguments. The presenter exists only once onCreateView has bound every view.
 */
package app.envelope.address;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brinoza.business.city.widget.AutoDataLayout;
import com.brinoza.business.city.widget.AutoRadioGroup;
import com.brinoza.business.city.widget.BottomDatePicker;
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

import app.ArrayRes;
import app.IdRes;
import app.LayoutRes;
import app.ResourceIds;
import app.StringRes;
import app.data.model.ProjectReport;
import app.dialog.ui.BaseDialogFragment;
import app.envelope.address.data.AreaItem;
import app.envelope.address.data.RemoteAddressRepository;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import router.request.PostcardRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Views live in public fields so the ProjectView callbacks can reach them after onCreateView;
 * before onCreateView runs they are all null.
 */
public class ProjectFragment extends BaseDialogFragment implements ProjectView
{
    public SimpleDraweeView avatarView;
    /**
     * Project card text views, filled by renderProjectInfo; the four value views each get a count
     * with a colored span from applyRedSpan.
     */
    public TextView nameView,titleView,valueOneView,valueTwoView,valueThreeView,valueFourView;
    /**
     * Name/value grids: renderSecondGroup fills firstGroupLayout and renderFirstGroup fills
     * secondGroupLayout, each either rebuilding or updating its items.
     */
    public AutoDataLayout firstGroupLayout,secondGroupLayout;
    /**
     * statusLayout, customLayout and thirdGroupLayout hold extra date rows whose visibility
     * follows the status, type and third radio groups.
     */
    public LinearLayout statusLayout,customLayout,thirdGroupLayout;
    public TextView startDateView,endDateView,dateFromView,dateToView,rangeStartView,rangeEndView;
    /**
     * Each picker is paired with one label above; picking a date rewrites that label and forwards
     * the bare date to the presenter.
     */
    public BottomDatePicker startPicker,endPicker,dateFromPicker,dateToPicker,rangeStartPicker,rangeEndPicker;
    /**
     * Assigned near the end of onCreateView, so any listener that can fire earlier must check it
     * for null.
     */
    public ProjectPresenter presenter;
    public CombinedChart chartView;

    /**
     * Stores the id under "projectId", the key onCreateView reads back; a fragment created any
     * other way has no arguments and fails there.
     */
    public static ProjectFragment newInstance(String projectId)
    {
        Bundle args = new Bundle();

        args.putString("projectId",projectId);

        ProjectFragment fragment = new ProjectFragment();

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Finishes the whole host activity rather than only dismissing this dialog fragment.
     */
    private void onBackClicked(View v)
    {
        getActivity().finish();
    }

    private void onProjectCardClicked(View v)
    {
        presenter.openProjectCard();
    }

    private void onMoreClicked(View v)
    {
        // Tapping the details block only asks the presenter for more data; the results arrive
        // later through the ProjectView callbacks.
        presenter.loadMore();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(LayoutRes.J2, container, false);

        // The header holds the back button and the fixed screen title.
        View headerLayout = view.findViewById(IdRes.Y3);

        headerLayout.findViewById(IdRes.Q0).setOnClickListener(this::onBackClicked);

        ((TextView)headerLayout.findViewById(IdRes.bb)).setText(StringRes.o6);

        View storeLayout = view.findViewById(IdRes.d3);

        // The whole project card is one click target that forwards to the presenter.
        storeLayout.setOnClickListener(this::onProjectCardClicked);

        avatarView = (SimpleDraweeView)storeLayout.findViewById(IdRes.F0);
        nameView = (TextView)storeLayout.findViewById(IdRes.J8);
        titleView = (TextView)storeLayout.findViewById(IdRes.g6);
        valueOneView = (TextView)storeLayout.findViewById(IdRes.X9);
        valueTwoView = (TextView)storeLayout.findViewById(IdRes.v6);
        valueThreeView = (TextView)storeLayout.findViewById(IdRes.L6);
        valueFourView = (TextView)storeLayout.findViewById(IdRes.ta);

        View detailsLayout = view.findViewById(IdRes.v8);

        detailsLayout.setOnClickListener(this::onMoreClicked);

        ((AutoRadioGroup)view.findViewById(IdRes.o0)).setOnClickItemListener(this::onTypeSelected);

        // Shown only when the type group's option at position 3 is chosen (see onTypeSelected).
        customLayout = (LinearLayout)view.findViewById(IdRes.E2);

        firstGroupLayout = (AutoDataLayout)view.findViewById(IdRes.h);
        firstGroupLayout.setOnClickDataListener(this::onDataClicked);

        startDateView = (TextView)view.findViewById(IdRes.q7);
        startDateView.setOnClickListener(this::showStartPicker);

        endDateView = (TextView)view.findViewById(IdRes.p7);
        endDateView.setOnClickListener(this::showEndPicker);

        // All six pickers share the same title string; only their date listener tells them apart.
        startPicker = new BottomDatePicker(getContext());
        startPicker.setTitleText(getString(StringRes.V2));
        startPicker.setDateListener(this::onStartDatePicked);

        endPicker = new BottomDatePicker(getContext());
        endPicker.setTitleText(getString(StringRes.V2));
        endPicker.setDateListener(this::onEndDatePicked);

        TabLayout tabLayout = (TabLayout)view.findViewById(IdRes.L5);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                // TabLayout selects the first tab added to an empty layout, which fires this
                // callback inside onCreateView before the presenter is created; the null check
                // skips that call.
                if(presenter != null)
                {
                    // Tab positions are sent one-based, so the first tab sends "1".
                    presenter.selectTab("" + (tab.getPosition() + 1));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {

            }
        });

        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // One custom-view tab per string in the array, in array order, so the code sent above is
        // the string's index plus one.
        String[] items = getContext().getResources().getStringArray(ArrayRes.K);

        for(String item : items)
        {
            TabLayout.Tab tab = tabLayout.newTab();

            View tabLayoutItem = LayoutInflater.from(getActivity()).inflate(LayoutRes.v0,null);

            // This local shadows the titleView field, so the project card's title view is not
            // changed by the loop.
            TextView titleView = (TextView)tabLayoutItem.findViewById(IdRes.bb);

            titleView.setText(item);

            tab.setCustomView(tabLayoutItem);

            tabLayout.addTab(tab);
        }

        ((AutoRadioGroup)view.findViewById(IdRes.r0)).setOnClickItemListener(this::onStatusSelected);

        statusLayout = (LinearLayout)view.findViewById(IdRes.R2);

        secondGroupLayout = (AutoDataLayout)view.findViewById(IdRes.j);
        // The clicked position is dropped; see onSecondGroupSelected.
        secondGroupLayout.setOnClickDataListener(this::onSecondGroupSelected);

        dateFromView = (TextView)view.findViewById(IdRes.K7);
        dateFromView.setOnClickListener(this::showFromPicker);

        dateToView = (TextView)view.findViewById(IdRes.J7);
        dateToView.setOnClickListener(this::showToPicker);

        dateFromPicker = new BottomDatePicker(getContext());
        dateFromPicker.setTitleText(getString(StringRes.V2));
        dateFromPicker.setDateListener(this::onDateFromPicked);

        dateToPicker = new BottomDatePicker(getContext());
        dateToPicker.setTitleText(getString(StringRes.V2));
        dateToPicker.setDateListener(this::onDateToPicked);

        ((AutoRadioGroup)view.findViewById(IdRes.B0)).setOnClickItemListener(this::onFirstGroupSelected);

        ((AutoRadioGroup)view.findViewById(IdRes.C0)).setOnClickItemListener(this::onThirdGroupSelected);

        // Shown only when the third group's option at position 2 is chosen (see
        // onThirdGroupSelected).
        thirdGroupLayout = (LinearLayout)view.findViewById(IdRes.a4);

        rangeStartView = (TextView)view.findViewById(IdRes.lb);
        rangeStartView.setOnClickListener(this::showRangeStartPicker);

        rangeEndView = (TextView)view.findViewById(IdRes.kb);
        rangeEndView.setOnClickListener(this::showRangeEndPicker);

        rangeStartPicker = new BottomDatePicker(getContext());
        rangeStartPicker.setTitleText(getString(StringRes.V2));
        rangeStartPicker.setDateListener(this::onRangeStartPicked);

        rangeEndPicker = new BottomDatePicker(getContext());
        rangeEndPicker.setTitleText(getString(StringRes.V2));
        rangeEndPicker.setDateListener(this::onRangeEndPicked);

        chartView = (CombinedChart)view.findViewById(IdRes.o);

        // The legend, description, pinch and double-tap zoom, tap highlighting and right axis are
        // all off, so dragging is what scrolls through the visible window set in renderChart.
        chartView.setDrawBorders(false);
        chartView.getDescription().setEnabled(false);
        chartView.setPinchZoom(false);
        chartView.setTouchEnabled(true);
        chartView.setDragEnabled(true);
        chartView.getLegend().setEnabled(false);
        chartView.setDoubleTapToZoomEnabled(false);
        chartView.setHighlightPerTapEnabled(false);
        chartView.getAxisRight().setEnabled(false);
        // Shown when renderChart leaves the chart cleared because no series arrived.
        chartView.setNoDataText(getString(StringRes.H0));

        // Created only after every view, listener and picker is in place, so a callback from the
        // presenter finds its fields set.
        presenter = new AddressPresenter(this, new RemoteAddressRepository());

        // The project id from the arguments is handed over before start() is called.
        presenter.selectProject(getArguments().getString("projectId"));
        presenter.start();

        return view;
    }

    private void showStartPicker(View v)
    {
        startPicker.show();
    }

    private void showEndPicker(View v)
    {
        endPicker.show();
    }

    private void onStartDatePicked(Date startDate)
    {
        // Each pick is formatted once as yyyy-MM-dd: the label gets a "<" prefix, reading
        // "<yyyy-MM-dd", while the presenter receives the bare date string.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        startDateView.setText(String.format("<%s",dateFormat.format(startDate)));

        presenter.setStartDate(dateFormat.format(startDate));
    }

    private void onEndDatePicked(Date endDate)
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        // End labels read "-yyyy-MM-dd>", so the start and end labels side by side show one
        // bracketed range.
        endDateView.setText(String.format("-%s>",dateFormat.format(endDate)));

        presenter.setEndDate(dateFormat.format(endDate));
    }

    private void onTypeSelected(int position)
    {
        // Position 0 sends an empty string and any other position sends its index as text, so
        // position 2 sends "2"; only position 3 reveals the custom date row.
        presenter.selectType(position != 0 ? "" + position : "");

        if(position == 3)
        {
            customLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            customLayout.setVisibility(View.GONE);
        }
    }

    private void onDataClicked(int position)
    {
        // The raw grid index is passed on unchanged.
        presenter.selectDataItem(position);
    }

    private void onStatusSelected(int position)
    {
        // Same rule as onTypeSelected: position 0 sends "", others their index, and only position
        // 3 shows statusLayout.
        presenter.selectStatus(position != 0 ? "" + position : "");

        if(position == 3)
        {
            statusLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            statusLayout.setVisibility(View.GONE);
        }
    }

    private void onSecondGroupSelected(int position)
    {
        // Any click on the second grid only triggers a refresh; which item was clicked is not
        // used.
        presenter.refreshSecondGroup();
    }

    private void showFromPicker(View v)
    {
        dateFromPicker.show();
    }

    private void showToPicker(View v)
    {
        dateToPicker.show();
    }

    private void onDateFromPicked(Date startDate)
    {
        // Same format and decoration as onStartDatePicked, for the second date pair.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        dateFromView.setText(String.format("<%s",dateFormat.format(startDate)));

        presenter.setDateFrom(dateFormat.format(startDate));
    }

    private void onDateToPicked(Date endDate)
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        dateToView.setText(String.format("-%s>",dateFormat.format(endDate)));

        presenter.setDateTo(dateFormat.format(endDate));
    }

    private void onFirstGroupSelected(int position)
    {
        // Maps the three positions to the fixed codes "10", "50" and "60"; any other position
        // sends nothing to the presenter.
        switch(position)
        {
            case 0:
            {
                presenter.selectFirstGroup("10");
                break;
            }

            case 1:
            {
                presenter.selectFirstGroup("50");
                break;
            }

            case 2:
            {
                presenter.selectFirstGroup("60");
                break;
            }
        }
    }

    private void onThirdGroupSelected(int position)
    {
        // Sends the position one-based, so position 0 sends "1"; only position 2 shows the third
        // date row.
        presenter.selectThirdGroup("" + (position + 1));

        if(position == 2)
        {
            thirdGroupLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            thirdGroupLayout.setVisibility(View.GONE);
        }
    }

    private void showRangeStartPicker(View v)
    {
        rangeStartPicker.show();
    }

    private void showRangeEndPicker(View v)
    {
        rangeEndPicker.show();
    }

    private void onRangeStartPicked(Date startDate)
    {
        // Same format and decoration as onStartDatePicked, for the third date pair.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        rangeStartView.setText(String.format("<%s",dateFormat.format(startDate)));

        presenter.setRangeStart(dateFormat.format(startDate));
    }

    private void onRangeEndPicked(Date endDate)
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        rangeEndView.setText(String.format("-%s>",dateFormat.format(endDate)));

        presenter.setRangeEnd(dateFormat.format(endDate));
    }

    public final void applyRedSpan(SpannableString builder)
    {
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#AC1E26"));

        // Colors from index 3 up to, but not including, the last character; for a 7-character text
        // the span covers indices 3 to 5. The text must be long enough that its length minus one
        // is not below 3.
        builder.setSpan(colorSpan,3,builder.length() - 1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void renderProjectInfo(ProjectReport.ProjectSummary project)
    {
        avatarView.setImageURI(project.getProjectImg());

        // When a city name is present it is combined with the project name through the p6 format
        // string; otherwise the bare project name is shown.
        if(!TextUtils.isEmpty(project.getCityName()))
        {
            nameView.setText(String.format(getContext().getString(StringRes.p6),project.getCityName(),project.getProjectName()));
        }
        else
        {
            nameView.setText(project.getProjectName());
        }

        // The title is forced to one ellipsized line with an arrow drawable at its end.
        titleView.setMaxLines(1);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Converts 8 dp to pixels; at a density of 2.0 the padding is 16 px.
        titleView.setCompoundDrawablePadding((int)(8 * this.getResources().getDisplayMetrics().density));
        titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,ResourceIds.owner_arrow,0);
        titleView.setText(String.format(getContext().getString(StringRes.l6),project.getEstate().getAddress()));

        // Each of the four value views follows the same steps: format the count into its string
        // resource, color it with applyRedSpan, then set it.
        SpannableString stringBuilder = new SpannableString(String.format(getContext().getString(StringRes.q6),project.getReportAmount()));

        applyRedSpan(stringBuilder);

        valueOneView.setText(stringBuilder);

        stringBuilder = new SpannableString(String.format(getContext().getString(StringRes.m6),project.getBrowseNum()));

        applyRedSpan(stringBuilder);

        valueTwoView.setText(stringBuilder);

        stringBuilder = new SpannableString(String.format(getContext().getString(StringRes.n6),project.getCollectionNum()));

        applyRedSpan(stringBuilder);

        valueThreeView.setText(stringBuilder);

        stringBuilder = new SpannableString(String.format(getContext().getString(StringRes.r6),project.getForwardingAmount()));

        applyRedSpan(stringBuilder);

        valueFourView.setText(stringBuilder);
    }

    @Override
    public void renderFirstGroup(ProjectReport.MoneySummary summary,boolean isCustomer)
    {
        // The string array gives the item names; item i takes its value from the summary field
        // matched by index 0 to 3, and any item past index 3 gets a name but no value.
        String[] items = getContext().getResources().getStringArray(ArrayRes.J);

        List<AreaItem> areaItems = new ArrayList<>();

        for(int i = 0; i < items.length; ++i)
        {
            AreaItem areaItem = new AreaItem();

            areaItem.setName(items[i]);

            switch(i)
            {
                case 0:
                {
                    areaItem.setCode(String.valueOf(summary.getReceivableMoney()));
                    break;
                }

                case 1:
                {
                    areaItem.setCode(String.valueOf(summary.getBackMoney()));
                    break;
                }

                case 2:
                {
                    areaItem.setCode(String.valueOf(summary.getInvoiceMoney()));
                    break;
                }

                case 3:
                {
                    areaItem.setCode(String.valueOf(summary.getSurplusMoney()));
                    break;
                }
            }

            areaItems.add(areaItem);
        }

        // When isCustomer is true the grid is rebuilt with setGroup; when it is false the new
        // items go to updateItems on the existing grid.
        if(isCustomer)
        {
            secondGroupLayout.setGroup(areaItems);
        }
        else
        {
            secondGroupLayout.updateItems(areaItems);
        }

    }

    @Override
    public void renderSecondGroup(ProjectReport.OperationStats stats,boolean isReport)
    {
        // Same pattern as renderFirstGroup, with ten stats fields matched to indices 0 to 9; items
        // past index 9 get no value.
        String[] items = getContext().getResources().getStringArray(ArrayRes.I);

        List<AreaItem> areaItems = new ArrayList<>();

        for(int i = 0; i < items.length; ++i)
        {
            AreaItem areaItem = new AreaItem();

            areaItem.setName(items[i]);

            switch(i)
            {
                case 0:
                {
                    areaItem.setCode(String.valueOf(stats.getReportNumber()));
                    break;
                }

                case 1:
                {
                    areaItem.setCode(String.valueOf(stats.getReportOk()));
                    break;
                }

                case 2:
                {
                    areaItem.setCode(String.valueOf(stats.getAccessingNumber()));
                    break;
                }

                case 3:
                {
                    areaItem.setCode(String.valueOf(stats.getRepeatVisit()));
                    break;
                }

                case 4:
                {
                    areaItem.setCode(String.valueOf(stats.getEarnestMoneyNumber()));
                    break;
                }

                case 5:
                {
                    areaItem.setCode(String.valueOf(stats.getRetreatMoney()));
                    break;
                }

                case 6:
                {
                    areaItem.setCode(String.valueOf(stats.getTradeNumber()));
                    break;
                }

                case 7:
                {
                    areaItem.setCode(String.valueOf(stats.getTransferOrder()));
                    break;
                }

                case 8:
                {
                    areaItem.setCode(String.valueOf(stats.getChargeback()));
                    break;
                }

                case 9:
                {
                    areaItem.setCode(String.valueOf(stats.getInvalidNum()));
                    break;
                }
            }

            areaItems.add(areaItem);
        }

        // isReport chooses between rebuilding firstGroupLayout and updating its items.
        if(isReport)
        {
            firstGroupLayout.setGroup(areaItems);
        }
        else
        {
            firstGroupLayout.updateItems(areaItems);
        }
    }

    @Override
    public void renderChart(ProjectReport.ChartData data)
    {
        // Clearing first means a null or empty series leaves the chart blank with its no-data text
        // instead of the previous data.
        chartView.clear();

        if(data.getSeries() == null || data.getSeries().size() == 0)
        {
            return;
        }

        XAxis xAxis = chartView.getXAxis();

        xAxis.setDrawGridLines(false);
        // The half-unit padding centers each category on a whole index: with 5 labels the axis
        // spans -0.5 to 4.5 and the labels sit at 0 to 4.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(data.getXAxis().getData().size() - 0.5f);
        xAxis.setGranularity(1.0f);
        xAxis.setTextColor(Color.parseColor("#C7D0D8"));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new ValueFormatter()
        {
            @Override
            public String getFormattedValue(float value)
            {
                // The cast truncates toward zero, so -0.5 maps to label 0; any index at or past
                // the label count gets an empty label.
                int position = (int)value;

                if(position < data.getXAxis().getData().size())
                {
                    return data.getXAxis().getData().get(position);
                }
                else
                {
                    return "";
                }
            }
        });

        YAxis leftAxis = chartView.getAxisLeft();

        leftAxis.setAxisMinimum(0.0f);
        leftAxis.setGridColor(Color.parseColor("#D6DEE5"));
        leftAxis.setTextColor(Color.parseColor("#C7D0D8"));
        leftAxis.setAxisLineColor(Color.parseColor("#999999"));

        List<BarEntry> larEntries = new ArrayList<>();
        List<Entry> rateEntries = new ArrayList<>();

        // Only the first series is read; each value string becomes both a bar and a line point at
        // the same x index, and a non-numeric string makes Float.parseFloat throw
        // NumberFormatException.
        for(int i = 0; i < data.getSeries().get(0).getData().size(); ++i)
        {
            larEntries.add(new BarEntry(i,Float.parseFloat(data.getSeries().get(0).getData().get(i))));
            rateEntries.add(new Entry(i,Float.parseFloat(data.getSeries().get(0).getData().get(i))));
        }

        DataSet<BarEntry> larSet = new BarDataSet(larEntries,"LAR");

        larSet.setColor(Color.parseColor("#6596ba"));
        larSet.setValueTextColor(Color.parseColor("#666666"));
        larSet.setDrawValues(true);
        larSet.setValueFormatter(new ValueFormatter()
        {
            @Override
            public String getFormattedValue(float value)
            {
                // Bar labels are truncated to whole numbers, so 3.7 shows as 3.
                return "" + (int) value;
            }
        });

        BarData lineData = new BarData();

        lineData.addDataSet(larSet);

        // The width is in x-axis units, so each bar takes a tenth of the space between two
        // categories.
        lineData.setBarWidth(0.1f);

        LineDataSet bezierSet = new LineDataSet(rateEntries,"不良率");

        bezierSet.setColor(Color.parseColor("#ce7951"));
        bezierSet.setCircleColor(Color.parseColor("#ce7951"));
        bezierSet.setCircleHoleColor(Color.parseColor("#FFFFFF"));
        bezierSet.setLineWidth(1.0f);
        bezierSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        bezierSet.setHighlightEnabled(false);
        // With a zero circle radius and no values drawn, only the smoothed curve appears over the
        // bars.
        bezierSet.setCircleRadius(0f);
        bezierSet.setValueTextSize(10f);
        bezierSet.setDrawValues(false);

        LineData bezierData = new LineData();

        bezierData.addDataSet(bezierSet);

        CombinedData combinedData = new CombinedData();

        // Bars and line go into one CombinedData so they share the x axis and its labels.
        combinedData.setData(lineData);
        combinedData.setData(bezierData);

        // With more than seven labels the visible window is set to seven units; the calls below
        // then bound it between 7 and 12 units.
        if(data.getXAxis().getData().size() > 7)
        {
            chartView.setVisibleXRange(0.0f,7.0f);
        }

        chartView.setVisibleXRangeMaximum(12.0f);
        chartView.setVisibleXRangeMinimum(7.0f);

        chartView.setData(combinedData);
        chartView.g(1500);
    }

    @Override
    public void openLocation(double latitude,double longitude)
    {
        // Each open method builds a PostcardRequest for a route path, adds its extras by key, and
        // starts it through Router.
        DefaultUriRequest request = new PostcardRequest(this,"/start_project_location");

        request.putExtra("latitude",latitude);
        request.putExtra("longitude",longitude);

        Router.startUri(request);
    }

    @Override
    public void openCommission(String projectId)
    {
        DefaultUriRequest request = new PostcardRequest(this,"/start_commission");

        request.putExtra("projectId",projectId);

        Router.startUri(request);
    }

    @Override
    public void openCustomerList(int position,String type,String startDate,String endDate,String projectId)
    {
        DefaultUriRequest request = new PostcardRequest(this,"/start_customer_list");

        // The customer list receives the position shifted down by one, so position 3 is sent as 2.
        request.putExtra("position",position - 1);
        request.putExtra("type",type);
        request.putExtra("start",startDate);
        request.putExtra("end",endDate);
        request.putExtra("id",projectId);

        Router.startUri(request);
    }

    @Override
    public void selectType(String projectId)
    {
        // Opens the project details route for the given project id.
        DefaultUriRequest request = new PostcardRequest(this,"/start_project_details");

        request.putExtra("projectId",projectId);

        Router.startUri(request);
    }

    @Override
    public void openReviewPage(String type,String startDate,String endDate,String projectId)
    {
        DefaultUriRequest request = new PostcardRequest(this,"/start_i_review");

        // inputData is always sent as true, alongside the filter type, date bounds and project id.
        request.putExtra("inputData",true);
        request.putExtra("type",type);
        request.putExtra("start",startDate);
        request.putExtra("end",endDate);
        request.putExtra("id",projectId);

        Router.startUri(request);
    }

    @Override
    public void showDateRange(String startDate,String endDate)
    {
        // Presenter-supplied dates get the same "<" and "-...>" decoration as picked dates but are
        // not sent back to the presenter.
        startDateView.setText(String.format("<%s",startDate));

        endDateView.setText(String.format("-%s>",endDate));
    }

    @Override
    public void showSecondDateRange(String dateFrom,String dateTo)
    {
        dateFromView.setText(String.format("<%s",dateFrom));

        dateToView.setText(String.format("-%s>",dateTo));
    }

    @Override
    public void showThirdDateRange(String startDate,String endDate)
    {
        rangeStartView.setText(String.format("<%s",startDate));

        rangeEndView.setText(String.format("-%s>",endDate));
    }

    @Override
    public void onDestroyView()
    {
        // super runs first, then the presenter is destroyed and each picker that exists is
        // dismissed, so none stays on screen after the view is gone.
        super.onDestroyView();

        presenter.destroy();

        if(startPicker != null)
        {
            startPicker.dismiss();
        }

        if(endPicker != null)
        {
            endPicker.dismiss();
        }

        if(dateFromPicker != null)
        {
            dateFromPicker.dismiss();
        }

        if(dateToPicker != null)
        {
            dateToPicker.dismiss();
        }

        if(rangeStartPicker != null)
        {
            rangeStartPicker.dismiss();
        }

        if(rangeEndPicker != null)
        {
            rangeEndPicker.dismiss();
        }
    }
}
