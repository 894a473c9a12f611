/*
 * Shows a detail screen for one record. onCreateView finds the widgets, sets up the collapsing
 * header and the pie chart, then builds the presenter and asks it to load the id passed in through
 * newInstance. The presenter answers through bindProject, which fills each text field, falling
 * back to a placeholder when a value is empty. It also adds a status tag and an optional category
 * tag and draws up to three chart slices. Cover and share taps go back to the presenter, while
 * reportLocation and previewPhotos open other screens through the router. The presenter is
 * destroyed with the view.
 */
package app.clockin.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brinoza.business.city.widget.TagGroup;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.google.android.material.appbar.AppBarLayout;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import app.ArrayRes;
import app.IdRes;
import app.LayoutRes;
import app.ResourceIds;
import app.StringRes;
import app.map.location.repo.LocationRepositoryImpl;
import app.data.model.HouseDetail;
import app.dialog.ui.BaseDialogFragment;
import app.ui.magnet.AppBarStateListener;

import router.request.PostcardRequest;

import java.util.ArrayList;
import java.util.List;

public class ClockInDetailFragment extends BaseDialogFragment implements ClockInDetailView {

  public ImageView backButton;
  public TextView collapsedTitle;
  public SimpleDraweeView coverImage;
  public TagGroup tagGroup;
  public TextView summaryText;
  public TextView warningText;
  public TextView dateText;
  public TextView contactText;
  public TextView timeText;
  public TextView locationText;
  public TextView ownerText;
  public TextView shareText;
  public LinearLayout statusLayout;
  public TextView noteText;
  public TextView remarkText;
  public AppCompatTextView checkInText;
  public AppCompatTextView workText;
  public AppCompatTextView lateText;
  public AppCompatTextView earlyText;
  public AppCompatTextView absentText;
  public LinearLayout chartLayout;
  public PieChart statusChart;
  /**
   * Created in onCreateView and destroyed in onDestroyView, so it lives only as long as the view.
   */
  public ClockInDetailPresenter presenter;

  /**
   * The id travels in the arguments bundle under "id", which onCreateView reads to load the
   * record. The fragment must be built here so that bundle exists.
   */
  public static ClockInDetailFragment newInstance(String id) {
    Bundle bundle = new Bundle();
    bundle.putString("id", id);
    ClockInDetailFragment fragment = new ClockInDetailFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Finishes the whole hosting activity, not just this fragment.
   */
  private void onBackClicked(View view) {
    getActivity().finish();
  }

  private void onCoverClicked(View view) {
    presenter.onCoverTapped();
  }

  private void onShareClicked(View view) {
    presenter.onShareTapped();
  }

  /**
   * Must run after onCreateView, since it writes to the widgets found there. Empty or null string
   * fields get a placeholder, and the estate object is null-checked before use.
   */
  @Override
  public void bindProject(HouseDetail houseDetail) {
    coverImage.setImageURI(houseDetail.getFloorPlan());
    List<TagGroup.Tag> tags = new ArrayList<>();
    TagGroup.Tag status = new TagGroup.Tag();
    status.setText(houseDetail.getSaleStatus());
    status.setBackgroundColor(Color.parseColor("#FCECE7"));
    status.setTextColor(Color.parseColor("#F95742"));
    tags.add(status);
    int categoryPosition = houseDetail.getProductType();
    String[] houseCategories = getResources().getStringArray(ArrayRes.house_categories);
    // Product types 1 to 6 map to entries 0 to 5 of house_categories, so type 3 shows
    // houseCategories[2]. Any other value adds no category tag, and the array must hold at least
    // six entries.
    if (categoryPosition - 1 >= 0 && categoryPosition <= 6) {
      TagGroup.Tag type = new TagGroup.Tag();
      type.setText(houseCategories[categoryPosition - 1]);
      type.setBackgroundColor(Color.parseColor("#ECEFF3"));
      type.setTextColor(Color.parseColor("#8296AA"));
      tags.add(type);
    }
    tagGroup.setTagList(tags);
    // The room, hall and toilet counts are concatenated, each followed by its unit string, and
    // empty ones are skipped.
    String summaryStr = "";
    if (!TextUtils.isEmpty(houseDetail.getRoom())) {
      summaryStr = summaryStr + houseDetail.getRoom() + getContext().getResources().getString(
          StringRes.room_unit);
    }
    if (!TextUtils.isEmpty(houseDetail.getHall())) {
      summaryStr =
          summaryStr + houseDetail.getHall() + getContext().getResources().getString(StringRes.hall_unit);
    }
    if (!TextUtils.isEmpty(houseDetail.getToilet())) {
      summaryStr = summaryStr + houseDetail.getToilet() + getContext().getResources().getString(
          StringRes.toilet_unit);
    }
    summaryText.setText(summaryStr);
    if (!TextUtils.isEmpty(houseDetail.getAverage())) {
      String averageStr = String.format(getString(StringRes.average_price_format), houseDetail.getAverage());
      SpannableString spannableString = new SpannableString(averageStr);
      // Characters from index 3 to the end get the accent color and a 16dp size, and the first
      // three keep the default style. The formatted string must therefore be at least three
      // characters long.
      spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#AC1F27")), 3,
          averageStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannableString.setSpan(new AbsoluteSizeSpan(16, true), 3, averageStr.length(),
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      warningText.setText(spannableString);
      warningText.setVisibility(View.VISIBLE);
    } else {
      // INVISIBLE, not GONE, keeps the line's space in the layout when there is no average price.
      warningText.setVisibility(View.INVISIBLE);
    }
    if (!TextUtils.isEmpty(houseDetail.getFamilyArea())) {
      dateText.setText(String.format(getString(StringRes.family_area_format), houseDetail.getFamilyArea()));
    } else {
      dateText.setText(getString(StringRes.empty_placeholder));
    }
    if (!TextUtils.isEmpty(houseDetail.getFamilyOrientation())) {
      contactText.setText(houseDetail.getFamilyOrientation());
    } else {
      contactText.setText(getString(StringRes.empty_placeholder));
    }
    if (!TextUtils.isEmpty(houseDetail.getHouseRate())) {
      timeText.setText(String.format(getString(StringRes.house_rate_format), houseDetail.getHouseRate()));
    } else {
      timeText.setText(getString(StringRes.empty_placeholder));
    }
    if (!TextUtils.isEmpty(houseDetail.getBuild())) {
      locationText.setText(houseDetail.getBuild());
    } else {
      locationText.setText(getString(StringRes.empty_placeholder));
    }
    if (houseDetail.getEstate() != null && !TextUtils.isEmpty(houseDetail.getEstate().getEstateName())) {
      ownerText.setText(houseDetail.getEstate().getEstateName());
    } else {
      ownerText.setText(getString(StringRes.empty_placeholder));
    }
    if (houseDetail.getEstate() != null && !TextUtils.isEmpty(houseDetail.getEstate().getAddress())) {
      shareText.setText(houseDetail.getEstate().getAddress());
    } else {
      shareText.setText(getString(StringRes.empty_placeholder));
    }
    // The status block shows only when the flag is the string "1"; null or any other value hides
    // it.
    statusLayout.setVisibility("1".equals(houseDetail.getIsText()) ? View.VISIBLE : View.GONE);
    if (!TextUtils.isEmpty(houseDetail.getTitle())) {
      noteText.setText(houseDetail.getTitle());
    } else {
      noteText.setText(getString(StringRes.empty_placeholder));
    }
    if (!TextUtils.isEmpty(houseDetail.getText())) {
      remarkText.setText(houseDetail.getText());
    } else {
      remarkText.setText(getString(StringRes.empty_placeholder));
    }
    String monthly = !TextUtils.isEmpty(houseDetail.getMonthly()) ? houseDetail.getMonthly() : "";
    String years = !TextUtils.isEmpty(houseDetail.getYears()) ? houseDetail.getYears() : "";
    String checkIn = "";
    // Monthly and years together use one format and monthly alone another; years without monthly
    // falls back to the empty text.
    if (!TextUtils.isEmpty(monthly) && !TextUtils.isEmpty(years)) {
      checkIn = String.format(getString(StringRes.monthly_years_format), monthly, years);
    } else if (!TextUtils.isEmpty(monthly)) {
      checkIn = String.format(getString(StringRes.monthly_format), monthly);
    } else {
      checkIn = getString(StringRes.monthly_empty);
    }
    SpannableString spannableCheckIn = new SpannableString(checkIn);
    // The first four characters keep the default color and the rest is drawn dark. The four lines
    // below use the same 4-character split, so each of those strings must have at least four
    // characters.
    spannableCheckIn.setSpan(new ForegroundColorSpan(Color.parseColor("#121212")), 4,
        checkIn.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    checkInText.setText(spannableCheckIn);

    String total = "";
    if (!TextUtils.isEmpty(houseDetail.getTotal())) {
      total = String.format(getString(StringRes.total_format), houseDetail.getTotal());
    } else {
      total = getString(StringRes.total_empty);
    }
    SpannableString spannableTotal = new SpannableString(total);
    spannableTotal.setSpan(new ForegroundColorSpan(Color.parseColor("#121212")), 4, total.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    workText.setText(spannableTotal);

    String payment = !TextUtils.isEmpty(houseDetail.getDownpayment()) ? houseDetail.getDownpayment() : "";
    String fund = !TextUtils.isEmpty(houseDetail.getPercentage()) ? houseDetail.getPercentage() : "";
    String late = "";
    // Follows the check-in pattern: down payment with percentage, then down payment alone,
    // otherwise the empty text.
    if (!TextUtils.isEmpty(payment) && !TextUtils.isEmpty(fund)) {
      late = String.format(getString(StringRes.downpayment_percentage_format), payment, fund);
    } else if (!TextUtils.isEmpty(payment)) {
      late = String.format(getString(StringRes.downpayment_format), payment);
    } else {
      late = getString(StringRes.downpayment_empty);
    }
    SpannableString spannableLate = new SpannableString(late);
    spannableLate.setSpan(new ForegroundColorSpan(Color.parseColor("#121212")), 4, late.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    lateText.setText(spannableLate);
    String early = "";
    if (!TextUtils.isEmpty(houseDetail.getLoan())) {
        early = String.format(getString(StringRes.loan_format), houseDetail.getLoan());
    } else {
      early = getString(StringRes.loan_empty);
    }
    SpannableString spannableEarly = new SpannableString(early);
    spannableEarly.setSpan(new ForegroundColorSpan(Color.parseColor("#121212")), 4, early.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    earlyText.setText(spannableEarly);
    String absent = "";
    if (!TextUtils.isEmpty(houseDetail.getInterest())) {
        absent = String.format(getString(StringRes.interest_format), houseDetail.getInterest());
    } else {
      absent = getString(StringRes.interest_empty);
    }
    SpannableString spannableAbsent = new SpannableString(absent);
    spannableAbsent.setSpan(new ForegroundColorSpan(Color.parseColor("#121212")), 4, absent.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    absentText.setText(spannableAbsent);
    // A slice is added only for a non-empty down payment, loan or interest, and a color is pushed
    // with each so colors stay aligned with slices. The integers 0, 1 and 2 are attached as entry
    // data, and the values must parse as floats or parseFloat throws.
    List<PieEntry> chartList = new ArrayList<>();
    ArrayList<Integer> colorList = new ArrayList<>();
    if (!TextUtils.isEmpty(houseDetail.getDownpayment())) {
      chartList.add(new PieEntry(Float.parseFloat(houseDetail.getDownpayment()), 0));
      colorList.add(Color.parseColor("#5484FF"));
    }
    if (!TextUtils.isEmpty(houseDetail.getLoan())) {
      chartList.add(new PieEntry(Float.parseFloat(houseDetail.getLoan()), 1));
      colorList.add(Color.parseColor("#50DF6C"));
    }
    if (!TextUtils.isEmpty(houseDetail.getInterest())) {
      chartList.add(new PieEntry(Float.parseFloat(houseDetail.getInterest()), 2));
      colorList.add(Color.parseColor("#FF5C0E"));
    }
    // With no slice the whole chart block is hidden, so the no-data text set in onCreateView is
    // not shown here.
    if (chartList.size() > 0) {
      PieDataSet dataSet = new PieDataSet(chartList, "");
      dataSet.setSliceSpace(0);
      dataSet.setColors(colorList);
      ChartData<IPieDataSet> chartData = new PieData(dataSet);
      chartData.setDrawValues(false);
      statusChart.setData(chartData);
      statusChart.animateXY(1000, 1000);
      chartLayout.setVisibility(View.VISIBLE);
    } else {
      chartLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Opens the "/start_project_location" route with the coordinates passed as the "latitude" and
   * "longitude" extras.
   */
  @Override
  public void reportLocation(double mLatitude, double mLongitude) {
    DefaultUriRequest request = new PostcardRequest(this, "/start_project_location");
    request.putExtra("latitude", mLatitude);
    request.putExtra("longitude", mLongitude);
    Router.startUri(request);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(LayoutRes.fragment_detail_start, container, false);
    backButton = view.findViewById(IdRes.back_button);
    backButton.setOnClickListener(this::onBackClicked);
    collapsedTitle = view.findViewById(IdRes.collapsed_title);
    AppBarLayout appBarLayout = view.findViewById(IdRes.app_bar);
    // Swaps the back icon on full expansion and on collapse, and shows the compact title only when
    // collapsed; other states leave both unchanged.
    appBarLayout.addOnOffsetChangedListener(new AppBarStateListener() {
      @Override
      public void onStateChanged(AppBarLayout appBarLayout, AppBarState state) {
        if (state == AppBarState.EXPANDED) {
          backButton.setImageDrawable(getResources().getDrawable(ResourceIds.back_expanded));
          collapsedTitle.setVisibility(View.INVISIBLE);
        } else if (state == AppBarState.COLLAPSED) {
          backButton.setImageDrawable(getResources().getDrawable(ResourceIds.back_collapsed));
          collapsedTitle.setVisibility(View.VISIBLE);
        }
      }
    });
    coverImage = view.findViewById(IdRes.cover_image);
    int widthPixels = getResources().getDisplayMetrics().widthPixels;
    // The cover height is 0.42666668 of the screen width, so a 1080 px wide screen gives 460 px
    // after truncation.
    coverImage.getLayoutParams().height = (int) (widthPixels * 0.42666668F);
    coverImage.setOnClickListener(this::onCoverClicked);
    tagGroup = view.findViewById(IdRes.tag_group);
    summaryText = view.findViewById(IdRes.summary_text);
    warningText = view.findViewById(IdRes.warning_text);
    dateText = view.findViewById(IdRes.date_text);
    contactText = view.findViewById(IdRes.contact_text);
    timeText = view.findViewById(IdRes.time_text);
    locationText = view.findViewById(IdRes.location_text);
    ownerText = view.findViewById(IdRes.owner_text);
    shareText = view.findViewById(IdRes.share_text);
    shareText.setOnClickListener(this::onShareClicked);
    statusLayout = view.findViewById(IdRes.status_layout);
    noteText = view.findViewById(IdRes.note_text);
    remarkText = view.findViewById(IdRes.remark_text);
    checkInText = view.findViewById(IdRes.check_in_text);
    workText = view.findViewById(IdRes.work_text);
    lateText = view.findViewById(IdRes.late_text);
    earlyText = view.findViewById(IdRes.early_text);
    absentText = view.findViewById(IdRes.absent_text);
    chartLayout = view.findViewById(IdRes.chart_layout);
    statusChart = view.findViewById(IdRes.status_chart);
    // An empty description removes the chart's label. Rotation, touch, legend and the transparent
    // ring are turned off, and values are drawn as raw numbers rather than percentages.
    Description description = new Description();
    description.setText("");
    statusChart.setDescription(description);
    statusChart.setHoleRadius(50);
    statusChart.setTransparentCircleRadius(0);
    statusChart.setDrawCenterText(false);
    statusChart.setDrawHoleEnabled(true);
    statusChart.setRotationEnabled(false);
    statusChart.setUsePercentValues(false);
    statusChart.setTouchEnabled(false);
    statusChart.getLegend().setEnabled(false);
    statusChart.setNoDataText(getString(StringRes.chart_no_data));
    // The presenter is handed the record id from the arguments before start is called.
    presenter = new LocationPresenter(this, new LocationRepositoryImpl());
    presenter.loadRecord(getArguments().getString("id"));
    presenter.start();
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the presenter once the view is gone, pairing with its creation in onCreateView.
    presenter.destroy();
  }

  /**
   * Opens the "/preview" route at position 0 with the whole URL list.
   */
  @Override
  public void previewPhotos(ArrayList<String> photoUrls) {
    DefaultUriRequest request = new PostcardRequest(this, "/preview");
    request.putExtra("position", 0);
    request.putStringArrayListExtra("list", photoUrls);
    Router.startUri(request);
  }
}
