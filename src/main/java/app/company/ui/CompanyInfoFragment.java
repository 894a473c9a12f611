/*
 * Shows one company's details in a dialog fragment, backed by a CompanyInfoPresenter created in
 * onCreateView with the companyId argument, which then calls back showDates, showCompany,
 * showBannerIds and showStatistics. Two independent filter rows each pick a type and, for index 3,
 * a date range; every date pick is formatted as yyyy-MM-dd, shown in its label and forwarded to
 * the presenter, which reloads. The nationalLogo argument hides the add button and is passed to
 * the banner adapter's setShowSpecial. The fragment stays registered on EventBus while its view
 * exists and finishes its activity when a CompanyModule event arrives.
 */
package app.company.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ArrayRes;
import app.IdRes;
import app.LayoutRes;
import app.StringRes;
import app.company.remote.CompanyModule;
import app.home.banner.HomeBannerAdapter;
import app.city.data.PickerItem;
import app.city.data.RemoteApiImpl;
import app.data.model.AmountSummary2;
import app.data.model.CompanyInfo;
import app.dialog.ui.BaseDialogFragment;

import com.brinoza.business.city.widget.AutoDataLayout;
import com.brinoza.business.city.widget.AutoRadioGroup;
import com.brinoza.business.city.widget.BottomDatePicker;
import com.youth.banner.Banner;
import com.youth.banner.indicator.LinePagerIndicator;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import router.request.PostcardRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CompanyInfoFragment extends BaseDialogFragment implements CompanyListView {

    /**
     * Created and started in onCreateView and detached in onDestroyView; all type and date
     * handlers forward into it.
     */
    public CompanyListPresenter presenter;
    public ImageView addButton;
    /**
     * Stays null until showCompany fills it from the loaded detail; the presenter gets its id
     * separately, from the arguments.
     */
    public String companyId;
    public TextView titleText;
    public TextView nameText;
    public TextView codeText;
    public TextView tipText;
    public LinearLayout tipLayout;
    public TextView valueText;
    public LinearLayout typeLayout;
    public TextView startDateText;
    public TextView endDateText;
    /**
     * Pages are two integers, agent count then store count, set by showCompany and replaced by
     * showBannerIds.
     */
    public Banner<Integer, HomeBannerAdapter> bannerView;
    public LinePagerIndicator indicator;
    /**
     * Pickers for the statistics range shown in startDateText and endDateText.
     */
    public BottomDatePicker startPicker;
    public BottomDatePicker endPicker;
    public LinearLayout summaryLayout;
    public AutoDataLayout groupLayout;
    public TextView summaryStartText;
    public TextView summaryEndText;
    /**
     * Pickers for the separate summary range; their picks go to the presenter's summary setters.
     */
    public BottomDatePicker summaryStartPicker;
    public BottomDatePicker summaryEndPicker;


    /**
     * Finishes the whole host activity, not just this dialog fragment.
     */
    private void onBackClick(View view) {
        getActivity().finish();
    }

    /**
     * Sends the companyId field, which showCompany replaces with the loaded company's id.
     */
    private void onAddClick(View view) {
        DefaultUriRequest request = new PostcardRequest(this, "/start_add_company");
        request.putExtra("companyId", companyId);
        Router.startUri(request);
    }

    /**
     * The labels read "<start" and "-end>", so side by side they show <yyyy-MM-dd-yyyy-MM-dd>; the
     * same yyyy-MM-dd string goes to the presenter, which reloads the summary.
     */
    private void onSummaryStartPicked(Date date) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        summaryStartText.setText(String.format("<%s", format.format(date)));
        presenter.setSummaryStartDate(format.format(date));
    }

    private void onSummaryEndPicked(Date date) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        summaryEndText.setText(String.format("-%s>", format.format(date)));
        presenter.setSummaryEndDate(format.format(date));
    }

    /**
     * Index 0 maps to an empty type and any other index to its decimal text, e.g. 2 becomes "2";
     * only index 3 reveals the summary date row, matching the presenter, which sends dates only
     * for type "3".
     */
    private void onSummaryTypeSelected(int index) {
        presenter.setSummaryType(index == 0 ? "" : index + "");
        if (index == 3) {
            summaryLayout.setVisibility(View.VISIBLE);
        } else {
            summaryLayout.setVisibility(View.GONE);
        }
    }

    private void onSummaryStartClick(View view) {
        summaryStartPicker.show();
    }

    private void onSummaryEndClick(View view) {
        summaryEndPicker.show();
    }

    /**
     * Both values travel as arguments: nationalLogo steers the add button and banner mode in
     * showCompany, companyId feeds the presenter in onCreateView.
     */
    public static CompanyInfoFragment newInstance(boolean national, String companyId) {
        Bundle args = new Bundle();
        args.putBoolean("nationalLogo", national);
        args.putString("companyId", companyId);
        CompanyInfoFragment fragment = new CompanyInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Pairs each label of the company_summary_tabs array with an amount by position: 0 total, 1
     * already, 2 not; any label past index 2 gets no code. With four labels the result has four
     * items, the last with no code set.
     */
    public final List<PickerItem> buildTabs(AmountSummary2 summary) {
        final String[] tabs = getContext().getResources().getStringArray(ArrayRes.company_summary_tabs);
        List<PickerItem> pickerItems = new ArrayList<>();
        for (int index = 0; index < tabs.length; index++) {
            PickerItem item = new PickerItem();
            item.setName(tabs[index]);
            switch (index) {
                case 0:
                    item.setCode(summary.getTotalAmount());
                    break;
                case 1:
                    item.setCode(summary.getAlreadyAmount());
                    break;
                case 2:
                    item.setCode(summary.getNotAmount());
                    break;
            }
            pickerItems.add(item);
        }
        return pickerItems;
    }

    @Override
    public void showCompany(CompanyInfo companyInfo) {
        // nationalLogo hides the add button outright; otherwise it is shown only for company types
        // "0", "1" or "2", and any other type keeps the visibility the layout gave it.
        if (getArguments().getBoolean("nationalLogo")) {
            addButton.setVisibility(View.GONE);
        } else if ("0".equals(companyInfo.getCompanyInfo().getCompanyType()) || "1".equals(companyInfo.getCompanyInfo().getCompanyType()) || "2".equals(companyInfo.getCompanyInfo().getCompanyType())) {
            addButton.setVisibility(View.VISIBLE);
        }
        // Overwrites the id taken from the arguments with the loaded company's; onAddClick sends it.
        companyId = companyInfo.getCompanyInfo().getCompanyId();
        titleText.setText(companyInfo.getCompanyInfo().getCompanyName());
        nameText.setText(companyInfo.getCompanyInfo().getCompanyName());
        codeText.setText(companyInfo.getCompanyInfo().getCompanyAddress());
        // The admin row appears only when a shop owner name exists; the name is filled into the
        // company_admin_title format string.
        if (!TextUtils.isEmpty(companyInfo.getCompanyInfo().getShopownerName())) {
            tipLayout.setVisibility(View.VISIBLE);
            tipText.setText(String.format(getString(StringRes.company_admin_title), companyInfo.getCompanyInfo().getShopownerName()));
            valueText.setText(companyInfo.getCompanyInfo().getShopownerPhone());
        }
        // Builds the two banner pages, agent count then store count, and installs a fresh adapter
        // on each call; the casts below rely on that adapter type.
        List<Integer> datas = new ArrayList<>();
        datas.add(companyInfo.getCompanyDataStatistics().getAgentNum());
        datas.add(companyInfo.getCompanyDataStatistics().getStoreNum());
        bannerView.setAdapter(new HomeBannerAdapter(this, datas));
        ((HomeBannerAdapter) bannerView.getAdapter()).setShowSpecial(getArguments().getBoolean("nationalLogo"));
        bannerView.setIndicator(indicator, false);
        ((HomeBannerAdapter) bannerView.getAdapter()).setBrokerId(companyInfo.getCompanyInfo().getCompanyId());
        // setGroup builds the amount tabs from scratch, while showStatistics later only updates
        // their items.
        groupLayout.setGroup(buildTabs(companyInfo.getCompanyMoneyData()));
    }

    /**
     * Reuses the adapter installed by showCompany, swapping in the two new counts and redrawing.
     */
    @Override
    public void showBannerIds(CompanyInfo.CompanyStatistics statistics) {
        List<Integer> datas = new ArrayList<>();
        datas.add(statistics.getAgentNum());
        datas.add(statistics.getStoreNum());
        bannerView.getAdapter().setDatas(datas);
        bannerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showStatistics(AmountSummary2 statistics) {
        groupLayout.updateItems(buildTabs(statistics));
    }

    /**
     * Both filter rows get the same range; the presenter calls this from start with today's date
     * for both ends.
     */
    @Override
    public void showDates(String startDate, String endDate) {
        startDateText.setText(String.format("<%s", startDate));
        endDateText.setText(String.format("-%s>", endDate));
        summaryStartText.setText(String.format("<%s", startDate));
        summaryEndText.setText(String.format("-%s>", endDate));
    }

    /**
     * Same mapping as onSummaryTypeSelected, but for the statistics row: index 3 shows typeLayout,
     * and the presenter's setType sends dates only for "3".
     */
    private void onTypeSelected(int index) {
        presenter.setType(index == 0 ? "" : index + "");
        if (index == 3) {
            typeLayout.setVisibility(View.VISIBLE);
        } else {
            typeLayout.setVisibility(View.GONE);
        }
    }

    private void onEndDateClick(View view) {
        endPicker.show();
    }

    private void onStartDateClick(View view) {
        startPicker.show();
    }

    /**
     * Formats the pick as yyyy-MM-dd for both the label and the presenter, which reloads
     * statistics with the new start and the stored end.
     */
    private void onStartPicked(Date date) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        startDateText.setText(String.format("<%s", format.format(date)));
        presenter.setStartDate(format.format(date));
    }

    private void onEndPicked(Date date) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        endDateText.setText(String.format("-%s>", format.format(date)));
        presenter.setEndDate(format.format(date));
    }


    /**
     * Binds views and builds all four pickers before starting the presenter, because start
     * synchronously calls showDates, which writes into the four date labels.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(LayoutRes.fragment_company_info, container, false);
        // This registration is undone in onDestroyView, so CompanyModule events reach this
        // fragment only while it has a view.
        EventBus.getDefault().register(this);
        view.findViewById(IdRes.back).setOnClickListener(this::onBackClick);
        titleText = (TextView) view.findViewById(IdRes.title);
        addButton = (ImageView) view.findViewById(IdRes.add);
        addButton.setOnClickListener(this::onAddClick);
        nameText = ((TextView) view.findViewById(IdRes.name));
        codeText = (TextView) view.findViewById(IdRes.code);
        tipText = (TextView) view.findViewById(IdRes.tip);
        tipLayout = (LinearLayout) view.findViewById(IdRes.tip_layout);
        valueText = (TextView) view.findViewById(IdRes.value);

        ((AutoRadioGroup) view.findViewById(IdRes.type_group)).setOnClickItemListener(this::onTypeSelected);
        typeLayout = (LinearLayout) view.findViewById(IdRes.type_layout);
        startDateText = (TextView) view.findViewById(IdRes.start_date);
        startDateText.setOnClickListener(this::onStartDateClick);
        endDateText = (TextView) view.findViewById(IdRes.end_date);
        endDateText.setOnClickListener(this::onEndDateClick);

        // Unchecked cast; the banner's adapter must be a HomeBannerAdapter for the casts in
        // showCompany to hold.
        bannerView = (Banner<Integer, HomeBannerAdapter>) view.findViewById(IdRes.banner);

        // banner keeps a 330:150 ratio inside 16dp side margins
        float density = getResources().getDisplayMetrics().density;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Height = (width − 32dp) × 150 / 330; e.g. 1080 px wide at density 3 gives (1080 − 96) ×
        // 150 / 330 = 447 px after truncation.
        int height = (int) (((screenWidth - 32 * density) * 150) / 330);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
        params.height = height;
        bannerView.setLayoutParams(params);
        bannerView.isAutoLoop(false);

        indicator = (LinePagerIndicator) view.findViewById(IdRes.indicator);
        startPicker = new BottomDatePicker(getContext());
        startPicker.setTitleText(getString(StringRes.date_picker_title));
        startPicker.setDateListener(this::onStartPicked);
        endPicker = new BottomDatePicker(getContext());
        endPicker.setTitleText(getString(StringRes.date_picker_title));
        endPicker.setDateListener(this::onEndPicked);

        ((AutoRadioGroup) view.findViewById(IdRes.summary_type_group)).setOnClickItemListener(this::onSummaryTypeSelected);
        summaryLayout = (LinearLayout) view.findViewById(IdRes.summary_layout);
        groupLayout = (AutoDataLayout) view.findViewById(IdRes.group_layout);
        summaryStartText = (TextView) view.findViewById(IdRes.summary_start_date);
        summaryStartText.setOnClickListener(this::onSummaryStartClick);
        summaryEndText = (TextView) view.findViewById(IdRes.summary_end_date);
        summaryEndText.setOnClickListener(this::onSummaryEndClick);
        summaryStartPicker = new BottomDatePicker(getContext());
        summaryStartPicker.setTitleText(getString(StringRes.date_picker_title));
        summaryStartPicker.setDateListener(this::onSummaryStartPicked);
        summaryEndPicker = new BottomDatePicker(getContext());
        summaryEndPicker.setTitleText(getString(StringRes.date_picker_title));
        summaryEndPicker.setDateListener(this::onSummaryEndPicked);

        // Uses the companyId argument, not the field, since the field is filled only once
        // showCompany runs; setCompanyId must come before start, which queries with it.
        presenter = new CompanyInfoPresenter(this, new RemoteApiImpl());
        presenter.setCompanyId(getArguments().getString("companyId"));
        presenter.start();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the presenter and drops the EventBus registration made in onCreateView, then
        // dismisses any picker so none outlives the view.
        presenter.detach();
        EventBus.getDefault().unregister(this);
        if (startPicker != null) {
            startPicker.dismiss();
        }
        if (endPicker != null) {
            endPicker.dismiss();
        }

        if (summaryStartPicker != null) {
            summaryStartPicker.dismiss();
        }
        if (summaryEndPicker != null) {
            summaryEndPicker.dismiss();
        }
    }

    /**
     * Delivered on the main thread; any CompanyModule event closes the host activity, whatever its
     * content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CompanyModule event) {
        getActivity().finish();

    }
}
