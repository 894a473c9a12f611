/*
 * Shows one project's detail screen as a fragment that the presenter drives through the
 * ProjectDetailPresenterView callbacks. onCreateView binds every view, builds the bottom sheets
 * and dialogs, creates the presenter with a repository, hands it the "projectId" argument and asks
 * it to load. The presenter then calls the show* and set*State methods to fill each section, and
 * most click handlers pass straight back to a presenter method. Screens opened through Router
 * report back in onActivityResult under request codes 119, 120 and 121, and EventBus events
 * trigger reloads. The map section needs moveMapTo before any POI search. The shouldRefresh,
 * sessionAccount and shareProjectData fields carry a project card from showContact into onStop.
 */
package app.project.detail;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Layout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brinoza.business.city.im.ProjectAction;
import com.brinoza.business.city.widget.BottomPicker;
import com.brinoza.business.city.widget.ShareWechatDialog;
import com.brinoza.business.city.widget.SmartDialog;
import com.brinoza.business.city.widget.TagGroup;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import app.R;
import app.config.AppConfig;
import app.data.model.ReportDates;
import app.data.model.HouseDetail2;
import app.data.model.ProjectItem;
import app.order.api2.OrderStub;
import app.project.repository.ProjectRepositoryImpl;
import app.project.repository.CompanyInfoForm;
import app.wechat.bind.api.WechatApiHolder;
import app.order.api2.OrderInfo;
import app.launcher.CardDetailLauncher;
import app.ui.magnet.AppBarStateListener;

import app.wechat.AuthEvent;
import app.wechat.WeChatRespEvent;
import app.dialog.ui.BaseDialogFragment;

import app.account.model.Account;
import app.account.api.AccountRouter;

import com.sankuai.waimai.router.Router;
import router.request.PostcardRequest;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** 楼盘详情 */
public class ProjectDetailFragment extends BaseDialogFragment implements ProjectDetailPresenterView {
    public LinearLayout rewardPendingLayout;
    public LinearLayout ruleLayout;
    public TextView rewardConditionText;
    public TextView ruleText;
    public TextView rewardUnitText;
    public LinearLayout notifyLayout;
    public TextView rewardAmountText;
    public LinearLayout trendLayout;
    public RelativeLayout rewardLayout;
    public TextView trendMoreText;
    public LinearLayout focusLayout;
    public LinearLayout trendList;
    public TextView focusText;
    public FrameLayout consultantLayout;
    public TextView subscribeText;
    public LinearLayout consultantList;
    public FrameLayout rewardFrame;
    public TextView consultantCountText;
    public LinearLayout guideLayout;
    public FrameLayout shortcutLayout;
    public TextView commissionTab;
    public RelativeLayout shortcutFirst;
    public TextView guideRuleTab;
    public RelativeLayout shortcutSecond;
    public TextView sellingPointTab;
    public RelativeLayout shortcutThird;
    public RelativeLayout commissionLayout;
    public SimpleDraweeView shortcutFirstImage;
    public TextView shortcutSecondTitle;
    public TextView shortcutSecondSubtitle;
    public LinearLayout commissionList;
    public SimpleDraweeView shortcutThirdImage;
    /**
     * Despite its name, this sheet holds the full commission list and the commission note.
     * onCreateView builds it and showMedia fills it.
     */
    public BottomSheetDialog shareSheet;
    public FrameLayout summaryFrame;
    public LinearLayout commissionSheetList;
    public TextView summaryText;
    public TextView commissionNoteText;
    public TextView expandText;
    public LinearLayout guideRuleLayout;
    public FrameLayout mapFrame;
    public RelativeLayout guideRuleMoreLayout;
    /**
     * Category tabs for the nearby-POI map. moveMapTo fills them, and a selected tab's position
     * becomes the index passed to loadPoiSearch.
     */
    public TabLayout mapTabLayout2;
    public TextView guideRuleTitleText;
    public MapView mapView;
    public TextView guideRuleCountText;
    /**
     * Search centre and camera target. moveMapTo sets it, and loadPoiSearch and the POI listener
     * both read it.
     */
    public LatLng centerLatLng;
    public TextView reportRuleText;
    public AMap aMap;
    public LinearLayout reportRuleLayout;
    /**
     * Created in moveMapTo, so loadPoiSearch must not run before moveMapTo has run once.
     */
    public PoiSearch poiSearch;
    /**
     * Typed as the view-side interface but assigned a ProjectDetailPresenter in onCreateView.
     * Nearly every user action and lifecycle callback goes through it.
     */
    public ProjectDetailView presenter;
    public TextView visitRuleText;
    public LinearLayout poiContainer;
    public TextView collapsedTitleText;
    public LinearLayout visitRuleLayout;
    public TextView consultantMoreText;
    public ImageView favoriteImage;
    public TextView dealRuleText;
    public LinearLayout schoolLayout;
    public TextView followText;
    public LinearLayout dealRuleLayout;
    public LinearLayout schoolList;
    public ImageView shareImage;
    public TextView ruleRemarkText;
    /**
     * Single-column picker. showTags fills and opens it, and only the first selected index reaches
     * the presenter.
     */
    public BottomPicker<String> pickerDialog;
    public TextView shareText;
    /**
     * Sheet with the full text of the first guide rule. onCreateView builds it, showMedia fills
     * it, and the guide_rule_detail click opens it.
     */
    public BottomSheetDialog agentSheet;
    /**
     * Kept by showExtras so that the consultant click handlers and showCounter can index it with
     * the same positions used for consultantList children.
     */
    public List<HouseDetail2.PropertyConsultant> consultants;
    public SimpleDraweeView headerImage;
    public TextView sheetRuleTitleText;
    public RelativeLayout brokerCardLayout;
    public TextView statisticsText;
    public TextView sheetReportRuleText;
    public LinearLayout personalCardLayout;
    public TextView followCountText;
    public LinearLayout sheetReportRuleLayout;
    public ShareWechatDialog shareWechatDialog;
    public CardView roleCard;
    public LinearLayout sheetVisitRuleLayout;
    /**
     * Notification sheet. showPrice rebuilds it on each call, and the notifyLayout click shows it,
     * so that click needs showPrice to have run first.
     */
    public BottomSheetDialog contactSheet;
    public NestedScrollView scrollView;
    public TextView sheetVisitRuleText;
    /**
     * Switch icon for the price notification in the contact sheet. showPrice assigns it only when
     * that section is shown, and showHost("1") turns it on.
     */
    public ImageView likeImageOne;
    public LinearLayout sheetDealRuleLayout;
    /**
     * Switch icon for the opening notification. showPrice assigns it only when that section is
     * shown, and showHost("2") turns it on.
     */
    public ImageView likeImageTwo;
    public TextView sheetDealRuleText;
    public SmartDialog smartDialog;
    public TextView nameText;
    public TextView sheetRuleRemarkText;
    /**
     * Project snapshot built in showContact. onStop sends it into the chat session as a card.
     */
    public ProjectItem shareProjectData;
    public TagGroup tagGroup;
    public TextView sellingPointText;
    /**
     * Chat account from the last showContact. onStop uses it to build the session container.
     */
    public String sessionAccount;
    public TextView averagePriceText;
    public FrameLayout houseTypeLayout;
    public TextView totalPriceText;
    public TextView houseTypeCountText;
    public ImageView shareHintImage;
    public TextView areaText;
    /**
     * Despite its name, these are the house-type tabs that showFacilities builds. Each tab's text
     * is a FamilyInfo key that the adapter filters by.
     */
    public TabLayout mapTabLayout;
    public TextView browseCountdownText;
    public TextView addressText;
    public HouseTypeAdapter houseTypeAdapter;
    /**
     * Only created by showNote. onStop and onDestroy check it for null before cancelling.
     */
    public CountDownTimer countdownTimer;
    /**
     * Bound to the R.id.action view. showRating, showNote, showDetailTabs and onStop set its label
     * and look, and clicks go to presenter.showFooter.
     */
    public TextView expireTimeText;
    public FrameLayout rankingLayout;
    public TextView remainingTimeText;
    public SimpleDraweeView rankingImage;
    public SimpleDraweeView avatarOne;
    public LinearLayout rankingList;
    public SimpleDraweeView avatarTwo;
    public TextView rankingMoreText;
    public SimpleDraweeView avatarThree;
    public LinearLayout ruleNotifyLayout;
    public SimpleDraweeView avatarFour;
    public TextView ruleTab;
    public SimpleDraweeView avatarFive;
    public TextView notifyTab;
    /**
     * Index of the selected map category tab. The listener in onCreateView updates it, and
     * onMapClick forwards it.
     */
    public int currentTabIndex = 0;

    /**
     * 重置滚动位置到顶部，随后移除此监听器，以避免多次触发
     */
    public final ViewTreeObserver.OnGlobalLayoutListener scrollResetListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // The listener removes itself inside the callback, so only the first layout pass after
        // onGlobalLayout registers it scrolls to the top. Without the removal, every later
        // relayout, such as expanding the summary, would jump back up.
        @Override
        public void onGlobalLayout() {
            scrollView.scrollTo(0, 0);
            scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(scrollResetListener);
        }
    };
    /**
     * Set only by showContact and cleared in onCreate and onResume. onStop sends the chat card
     * only while it is true.
     */
    public boolean shouldRefresh = false;

    /**
     * Opens the commission sheet from the commission_more link. Its rows come from the last
     * showMedia call.
     */
    private void showShareSheet(View view) {
        shareSheet.show();
    }

    /**
     * Touches other than ACTION_UP stop the NestedScrollView from taking over the gesture. The
     * lift hands scrolling back to it.
     */
    private void onMapTouch(MotionEvent event) {
        // 地图拖动时阻止外层滚动
        scrollView.requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP);
    }

    private void hideShareSheet(View view) {
        shareSheet.dismiss();
    }

    /**
     * Forwards the currently selected map category, which the mapTabLayout2 listener tracks.
     * onAddressClick always sends 0 instead.
     */
    private void onMapClick(LatLng latLng) {
        presenter.showTabIndex(currentTabIndex);
    }

    private void onReportIconClick(View view) {
        presenter.showEmpty();
    }

    /**
     * getLayout returns null until the TextView has been laid out, which is why showSubheadline
     * posts this call; with no layout the button keeps its current visibility. Example: with
     * maxLines 3 and text needing five lines, the layout reports 3 lines, line index 2 has a
     * non-zero ellipsis count, and the button is shown.
     */
    private void updateExpandVisibility() {
        // 最后一行被省略时才显示展开按钮
        Layout layout = summaryText.getLayout();
        if (layout != null) {
            int lineCount = layout.getLineCount();
            if (lineCount > 0) {
                // Turns the line count into the index of the last displayed line, the only line
                // checked for ellipsis.
                lineCount--;
                if (layout.getEllipsisCount(lineCount) > 0) {
                    expandText.setVisibility(View.VISIBLE);
                    return;
                }
            }
            // Reached when the last line is not ellipsized, or when the layout has no lines, so
            // short summaries hide the button.
            expandText.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the guide-rule sheet, whose text showMedia copied from the first rule.
     */
    private void showAgentSheet(View view) {
        agentSheet.show();
    }

    /**
     * Bound by showPrice only while the price notification is off ("0"). The "1" matches
     * showHost("1"), which later switches likeImageOne on.
     */
    private void onContactClick(View view) {
        presenter.showSubtitle("1");
    }

    private void onGuideRuleCountClick(View view) {
        presenter.showPrompt();
    }

    /**
     * Opening-notification counterpart of onContactClick. It is bound only while that state is
     * "0", and "2" pairs with showHost("2") and likeImageTwo.
     */
    private void onWechatContactClick(View view) {
        presenter.showSubtitle("2");
    }

    private void hideAgentSheet(View view) {
        agentSheet.dismiss();
    }

    private void hideContactSheet(View view) {
        contactSheet.dismiss();
    }

    /**
     * The position indexes the adapter's current data, which the tab filter has narrowed, so it
     * picks the unit the user actually sees.
     */
    private void onHouseTypeItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        DefaultUriRequest request = new PostcardRequest(this, "/start_house_type_details");
        request.putExtra("id", houseTypeAdapter.getData().get(position).getId());
        Router.startUri(request);
    }

    /**
     * Both tabs are cleared first so the click leaves one bold tab. The selected state is set only
     * when both tabs are visible; with one tab, hideRuleTab has already styled it as a plain
     * heading with selection off, and this keeps that look.
     */
    private void onTabChange2(TextView tab, View view) {
        resetRuleTabs();
        if (ruleTab.getVisibility() == View.VISIBLE && notifyTab.getVisibility() == View.VISIBLE) {
            tab.setSelected(true);
        }
        tab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Branches on the view id rather than on the tab argument. bindRuleTab passes the same
        // view as both, so either would give the same result.
        if (view.getId() == R.id.rule_tab) {
            ruleLayout.setVisibility(View.VISIBLE);
            notifyLayout.setVisibility(View.GONE);
        } else if (view.getId() == R.id.notify_tab) {
            ruleLayout.setVisibility(View.GONE);
            notifyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void onRankingMoreClick(View view) {
        presenter.hideRetry();
    }

    /**
     * Commission, guide rule and selling point are exclusive: the clicked tab becomes selected and
     * bold, and exactly one of the three content views stays visible.
     */
    private void onTabChange(TextView tab, View view) {
        resetInfoTabs();
        tab.setSelected(true);
        tab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        if (view.getId() == R.id.commission) {
            commissionLayout.setVisibility(View.VISIBLE);
            guideRuleLayout.setVisibility(View.GONE);
            sellingPointText.setVisibility(View.GONE);
        } else if (view.getId() == R.id.guide_rule) {
            commissionLayout.setVisibility(View.GONE);
            guideRuleLayout.setVisibility(View.VISIBLE);
            sellingPointText.setVisibility(View.GONE);
        } else if (view.getId() == R.id.selling_point) {
            commissionLayout.setVisibility(View.GONE);
            guideRuleLayout.setVisibility(View.GONE);
            sellingPointText.setVisibility(View.VISIBLE);
        }
    }

    private void showContactSheet(View view) {
        contactSheet.show();
    }

    /**
     * The id stored under "projectId" is read back in onCreateView and given to presenter.showName
     * before the first reload.
     */
    public static ProjectDetailFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("projectId", id);
        ProjectDetailFragment f = new ProjectDetailFragment();
        f.setArguments(args);
        return f;
    }

    private void onTrendMoreClick(View view) {
        presenter.showDialog();
    }

    /**
     * The current state is read from the label: if it equals consultant_show_all, every row is
     * revealed; any other label collapses back to the first three rows. Example: with five
     * consultants collapsed, children 0–2 are visible and 3–4 are gone; one click shows all five
     * and switches to the up arrow.
     */
    private void onRedFive(View view) {
        String text = consultantMoreText.getText().toString();
        int showAll = R.string.consultant_show_all;
        if (text.equals(getString(showAll))) {
            consultantMoreText.setText(R.string.consultant_collapse);
            consultantMoreText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
            for (int i = 0; i < consultantList.getChildCount(); i++) {
                consultantList.getChildAt(i).setVisibility(View.VISIBLE);
            }
        } else {
            consultantMoreText.setText(showAll);
            consultantMoreText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            for (int i = 0; i < consultantList.getChildCount(); i++) {
                if (i < 3) {
                    consultantList.getChildAt(i).setVisibility(View.VISIBLE);
                } else {
                    consultantList.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The counts sent by the three shortcuts (1, 0, 2) match the TalkTool type codes that
     * showAttributes uses to fill the first, second and third shortcut.
     */
    private void onShortcutOne(View view) {
        presenter.showProgressCount(1);
    }

    private void onShortcutTwo(View view) {
        presenter.showProgressCount(0);
    }

    private void onReportLabelClick(View view) {
        presenter.showEmpty();
    }

    private void onShortcutThree(View view) {
        presenter.showProgressCount(2);
    }

    /**
     * A maxLines of exactly 3 counts as collapsed and expands to unlimited. Any other value counts
     * as expanded and folds back to 3 lines.
     */
    private void toggleSummaryExpand(View view) {
        if (summaryText.getMaxLines() == 3) {
            summaryText.setMaxLines(Integer.MAX_VALUE);
            expandText.setText(R.string.summary_fold);
        } else {
            summaryText.setMaxLines(3);
            expandText.setText(R.string.summary_unfold);
        }
    }

    private void onShareHintClick(View view) {
        presenter.showEmptyAction();
    }

    private void onSubscribeClick(View view) {
        presenter.showMenu();
    }

    /**
     * Finishes the whole host activity rather than popping only this fragment.
     */
    private void onBackClick(View view) {
        getActivity().finish();
    }

    /**
     * The picker is filled with one column in showTags, so only the first index is passed on and
     * the other two are ignored.
     */
    private void onPickerSelected(int first, int second, int third) {
        presenter.showStatus(first);
    }

    /**
     * presenter.prepareShare runs before the dialog opens. The dialog's three buttons then call
     * the presenter through the listener set in onCreateView.
     */
    private void onShareClick(View view) {
        presenter.prepareShare();
        shareWechatDialog.show();
    }

    private void onBuildingClick(View view) {
        presenter.showSuccess();
    }

    private void onHeaderImageClick(View view) {
        presenter.showContent();
    }

    private void onMessageClick(View view) {
        presenter.hideEmptyAction();
    }

    private void onAveragePriceClick(View view) {
        presenter.hideMenu();
    }

    private void onMoreDetailsClick(View view) {
        presenter.hideLoading();
    }

    private void onPriceDetailClick(View view) {
        presenter.showTips();
    }

    private void onLikeClick(View view) {
        presenter.showCover();
    }

    private void onAddressClick(View view) {
        presenter.showTabIndex(0);
    }

    private void onFollowClick(View view) {
        presenter.showCover();
    }

    private void onActionClick(View view) {
        presenter.showFooter();
    }

    private void onShareImageClick(View view) {
        presenter.hideCover();
    }

    private void onFocusClick(View view) {
        presenter.hideContent();
    }

    /**
     * Reports the consultant id and row position to the presenter first, then copies that
     * consultant's WeChat value to the clipboard and shows a toast. The position is what
     * showCounter later uses to bump the row's service count.
     */
    private void onWechatCopyClick(List<HouseDetail2.PropertyConsultant> list, int position, View view) {
        presenter.showCount(list.get(position).getId(), position);
        ClipData data = ClipData.newPlainText("WeChat", list.get(position).getWechat());
        ((ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(data);
        showToastById(R.string.wechat_copied);
    }

    private void onSubscribeStateClick(View view) {
        presenter.showHeader();
    }

    /**
     * Uses the same reporting call as the copy action, then dials the consultant's phone through
     * CardDetailLauncher.
     */
    private void onWechatShareClick(List<HouseDetail2.PropertyConsultant> list, int position, View view) {
        presenter.showCount(list.get(position).getId(), position);
        CardDetailLauncher.dial(getContext(), list.get(position).getPhone());
    }

    @Override
    public void showTopSection() {
        browseCountdownText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCategory(HouseDetail2.ProjectDetail info) {
        headerImage.setImageURI(info.getProjectImg());
        statisticsText.setText(String.format(getString(R.string.format_statistics), info.getBrowseNum(),
                info.getForwardingAmount(), info.getReportAmount()));
        followCountText.setText(String.format(getString(R.string.format_follow_count), info.getRemindCount()));
        nameText.setText(info.getProjectName());
        List<TagGroup.Tag> tags = new ArrayList<>();
        int saleStatus = info.getSaleStatus();
        String[] statusNames = getResources().getStringArray(R.array.sale_status);
        // saleStatus 1–5 maps to sale_status indexes 0–4; any value outside that range adds no
        // status tag. Example: saleStatus 3 shows statusNames[2] as the first tag.
        int statusIndex = saleStatus - 1;
        if (statusIndex >= 0 && saleStatus <= 5) {
            TagGroup.Tag tag = new TagGroup.Tag();
            tag.setText(statusNames[statusIndex]);
            tag.setTextColor(Color.parseColor("#F95742"));
            tag.setBackgroundColor(Color.parseColor("#FCECE7"));
            tags.add(tag);
        }
        // Each comma-separated feature becomes its own tag after the status tag. Because of how
        // String.split works, an empty feature string still yields one tag with empty text.
        for (String name : info.getProductFeature().split(",")) {
            TagGroup.Tag tag = new TagGroup.Tag();
            tag.setText(name);
            tag.setTextColor(Color.parseColor("#8296AA"));
            tag.setBackgroundColor(Color.parseColor("#ECEFF3"));
            tags.add(tag);
        }
        tagGroup.setTagList(tags);
        String averagePrice;
        // An empty unit price shows the pending string. Otherwise the price and its currency unit
        // are joined with nothing between them.
        if (TextUtils.isEmpty(info.getProductUnitPrice())) {
            averagePrice = getString(R.string.pending);
        } else {
            averagePrice = info.getProductUnitPrice() + info.getMonetaryUnit();
        }
        SpannableString averageSpan = new SpannableString(String.format(getString(R.string.format_average_price), averagePrice));
        // The colour span assumes the value starts at character 3 of the formatted text. Example:
        // a 7-character value colours characters 3 through 9. The total-price and area spans below
        // use the same offset.
        averageSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#F95742")), 3, averagePrice.length() + 3, 33);
        averagePriceText.setText(averageSpan);
        String totalPrice;
        if (TextUtils.isEmpty(info.getReferenceTotalPrice())) {
            totalPrice = getString(R.string.pending);
        } else {
            totalPrice = info.getReferenceTotalPrice() + info.getReferenceTotalUnit();
        }
        SpannableString totalSpan = new SpannableString(String.format(getString(R.string.format_total_price), totalPrice));
        totalSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#F95742")), 3, totalPrice.length() + 3, 33);
        totalPriceText.setText(totalSpan);
        String area;
        if (TextUtils.isEmpty(info.getAreaInterval())) {
            area = getString(R.string.none);
        } else {
            area = info.getAreaInterval();
        }
        SpannableString areaSpan = new SpannableString(String.format(getString(R.string.format_area), area));
        areaSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#F95742")), 3, area.length() + 3, 33);
        areaText.setText(areaSpan);
        addressText.setText(String.format(getString(R.string.format_address), info.getDetailAddress()));
        focusLayout.setVisibility(View.VISIBLE);
        // remindStatus2 drives the follow text and remindStatus1 the subscribe text, each counting
        // only the value 1 as on.
        setFavoriteState(info.getRemindStatus2() == 1);
        setShareState(info.getRemindStatus1() == 1);
    }

    /**
     * Opens the project message screen for this project id.
     */
    @Override
    public void showLocation(String projectId) {
        DefaultUriRequest request = new PostcardRequest(this, "/start_project_message");
        request.putExtra("projectId", projectId);
        Router.startUri(request);
    }

    @Override
    public void showGallery(ArrayList<ReportDates> list) {
        DefaultUriRequest request = new PostcardRequest(this, "/start_guide_rule");
        request.putParcelableArrayListExtra("list", list);
        Router.startUri(request);
    }

    @Override
    public void showAddress() {
        // The account role is parsed as an int, which throws NumberFormatException for a
        // non-numeric role, and then normalized. Type 1 shows the broker card; any other type
        // shows the personal card.
        int type = Account.normalizeType(Integer.parseInt(AccountRouter.getService().getAccount().getRole()));
        roleCard.setVisibility(View.VISIBLE);
        if (type == 1) {
            brokerCardLayout.setVisibility(View.VISIBLE);
            personalCardLayout.setVisibility(View.GONE);
        } else {
            brokerCardLayout.setVisibility(View.GONE);
            personalCardLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showOverview(HouseDetail2 detail) {
        // Only rankingState 1 shows the section. It then lists at most two rankers, each row 30dp
        // high (90px at density 3), and the more link shows the total ranking count.
        if (detail.getRankingState() == 1) {
            rankingList.removeAllViews();
            rankingLayout.setVisibility(View.VISIBLE);
            rankingImage.setImageURI(detail.getRankingImage());
            rankingList.removeAllViews();
            for (int i = 0; i < detail.getRankingList().size() && i < 2; i++) {
                View item = LayoutInflater.from(getContext()).inflate(R.layout.item_ranking, null);
                item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) (getResources().getDisplayMetrics().density * 30.0F)));
                TextView rankingName = item.findViewById(R.id.name);
                TextView reportCount = item.findViewById(R.id.report_count);
                TextView dealCount = item.findViewById(R.id.count);
                HouseDetail2.Ranking ranking = detail.getRankingList().get(i);
                rankingName.setText(ranking.getName());
                reportCount.setText(String.format(getString(R.string.format_report_count), ranking.getReportCount()));
                dealCount.setText(String.format(getString(R.string.format_deal_count), ranking.getDealCount()));
                rankingList.addView(item);
            }
            rankingMoreText.setText(String.format(getString(R.string.format_ranking_count), detail.getRankingCount()));
        } else {
            rankingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFacilities(List<HouseDetail2.FamilyInfo> list) {
        List<HouseDetail2.FamilyInfo.FamilyUnit> units = new ArrayList<>();
        mapTabLayout.removeAllTabs();
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            mapTabLayout.addTab(mapTabLayout.newTab());
            TabLayout.Tab tab = mapTabLayout.getTabAt(i);
            // Each tab gets a custom TextView. The selection listener in onCreateView skips tabs
            // without one, so the automatic selection of the first tab during addTab, before this
            // view is set, triggers nothing.
            TextView tabText = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_tab, null);
            tab.setCustomView(tabText);
            tabText.setText(list.get(i).getKey());
            // Adds one to the count per unit in this group, the same as adding the group's size.
            for (int j = 0; j < list.get(i).getValue().size(); j++) {
                count++;
            }
            units.addAll(list.get(i).getValue());
        }
        // With zero units, including an empty list, the section is hidden. getTabAt(0) is only
        // reached when count is positive, which means at least one tab exists.
        if (count > 0) {
            houseTypeLayout.setVisibility(View.VISIBLE);
            houseTypeCountText.setText(String.format(getString(R.string.format_house_type_count), count));
            ((TextView) mapTabLayout.getTabAt(0).getCustomView().findViewById(R.id.tab_title))
                    .setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            houseTypeAdapter.setNewData(units);
            houseTypeAdapter.getFilter().filter(list.get(0).getKey());
        } else {
            houseTypeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 按分类搜索附近兴趣点，并将地图移回中心点
     */
    public final void loadPoiSearch(int position) {
        // poi_keywords is indexed by the map tab position, so it must line up with poi_categories.
        // An index out of range skips the search but still recentres the camera.
        String[] poiKeywords = getResources().getStringArray(R.array.poi_keywords);
        if (position >= 0 && position < poiKeywords.length) {
            PoiSearch.Query query = new PoiSearch.Query(poiKeywords[position], "");
            // Asks for the first page of 20 results with an empty city. The bound set in moveMapTo
            // limits the area, and results arrive in the listener registered there.
            query.setPageSize(20);
            query.setPageNum(1);
            poiSearch.setQuery(query);
            poiSearch.searchPOIAsyn();
        }
        // Recentres on the project point at zoom 16 with no tilt or bearing, undoing any panning
        // the user did before switching category.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(centerLatLng, 16.0F, 0.0F, 0.0F));
        aMap.animateCamera(cameraUpdate);
    }

    @Override
    public void showPriceRange(HouseDetail2.ProjectDetail info) {
        int type = Account.normalizeType(Integer.parseInt(AccountRouter.getService().getAccount().getRole()));
        boolean visible = true;
        boolean hasNotify;
        if (type == 1) {
            if (info.getPriceNotify() != 0 || info.getOpeningNotify() != 0) {
                notifyTab.setVisibility(View.VISIBLE);
                notifyLayout.setVisibility(View.VISIBLE);
                // Each notification row in the inline layout follows its own flag, so one or both
                // rows can show.
                if (info.getOpeningNotify() != 0) {
                    notifyLayout.findViewById(R.id.opening_notify).setVisibility(View.VISIBLE);
                } else {
                    notifyLayout.findViewById(R.id.opening_notify).setVisibility(View.GONE);
                }
                if (info.getPriceNotify() != 0) {
                    notifyLayout.findViewById(R.id.price_notify).setVisibility(View.VISIBLE);
                } else {
                    notifyLayout.findViewById(R.id.price_notify).setVisibility(View.GONE);
                }
                notifyTab.performClick();
                hasNotify = true;
            } else {
                hideRuleTab(notifyTab, notifyLayout, ruleTab);
                hasNotify = false;
            }
        } else {
            hideRuleTab(notifyTab, notifyLayout, ruleTab);
            hasNotify = false;
        }
        if (!TextUtils.isEmpty(info.getAwardRules())) {
            ruleTab.setVisibility(View.VISIBLE);
            ruleLayout.setVisibility(View.VISIBLE);
            ruleText.setText(info.getAwardRules());
            ruleTab.performClick();
        } else {
            hideRuleTab(ruleTab, ruleLayout, notifyTab);
            // With no award rules, the block stays visible only if the notify tab was shown above.
            visible = hasNotify;
        }
        if (visible) {
            ruleNotifyLayout.setVisibility(View.VISIBLE);
        } else {
            ruleNotifyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The tab is captured in the lambda so onTabChange2 can style it. The clicked view passed
     * alongside is the same object.
     */
    public final void bindRuleTab(TextView tab) {
        tab.setOnClickListener(v -> onTabChange2(tab, v));
    }

    @Override
    public void showSchedule(ArrayList<HouseDetail2.SchoolDistrict> list) {
        DefaultUriRequest request = new PostcardRequest(this, "/start_project_school");
        request.putParcelableArrayListExtra("schoolList", list);
        Router.startUri(request);
    }

    /**
     * Same pattern as bindRuleTab, but for the commission, guide-rule and selling-point tabs.
     */
    public final void bindInfoTab(TextView tab) {
        tab.setOnClickListener(v -> onTabChange(tab, v));
    }

    @Override
    public void moveMapTo(double latitude, double longitude) {
        mapFrame.setVisibility(View.VISIBLE);
        String[] categories = getResources().getStringArray(R.array.poi_categories);
        mapTabLayout2.removeAllTabs();
        for (int i = 0; i < categories.length; i++) {
            mapTabLayout2.addTab(mapTabLayout2.newTab());
            TabLayout.Tab tab = mapTabLayout2.getTabAt(i);
            TextView tabText = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_tab, null);
            tab.setCustomView(tabText);
            tabText.setText(categories[i]);
        }
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setOnMapTouchListener(event -> onMapTouch(event));
        aMap.setOnMapClickListener(latLng -> onMapClick(latLng));
        centerLatLng = new LatLng(latitude, longitude);
        poiSearch = new PoiSearch(getContext(), null);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int code) {
                aMap.clear();
                poiContainer.removeAllViews();
                MarkerOptions centerOptions = new MarkerOptions();
                centerOptions.position(centerLatLng);
                ImageView markerView = new ImageView(getContext());
                markerView.setImageResource(R.drawable.ic_location_marker);
                centerOptions.icon(BitmapDescriptorFactory.fromView(markerView));
                aMap.addMarker(centerOptions);
                poiContainer.removeAllViews();
                // On a non-success code or a missing result, the method stops with only the centre
                // marker and an empty list.
                if (code != AMapException.CODE_AMAP_SUCCESS || result == null || result.getPois() == null) {
                    return;
                }
                for (int i = 0; i < result.getPois().size(); i++) {
                    PoiItem poiItem = result.getPois().get(i);
                    MarkerOptions poiOptions = new MarkerOptions();
                    TextView markerText = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_poi_marker, null);
                    // Each POI gets a text marker 24dp tall, for example 72px at density 3,
                    // showing its title, placed at the POI's own coordinates.
                    markerText.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                            (int) (getResources().getDisplayMetrics().density * 24.0F)));
                    markerText.setText(poiItem.getTitle());
                    poiOptions.icon(BitmapDescriptorFactory.fromView(markerText));
                    poiOptions.position(new LatLng(poiItem.getLatLonPoint().getLatitude(),
                            poiItem.getLatLonPoint().getLongitude()));
                    aMap.addMarker(poiOptions);
                    // 列表中只展示前三个
                    if (i < 3) {
                        View poiView = LayoutInflater.from(getContext()).inflate(R.layout.item_poi, null);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Rows are stacked with a 14dp top margin. At density 2 that is 28px.
                        params.setMargins(0, (int) (getResources().getDisplayMetrics().density * 14.0F), 0, 0);
                        poiView.setLayoutParams(params);
                        TextView poiName = poiView.findViewById(R.id.tv_title);
                        TextView poiDistance = poiView.findViewById(R.id.tv_snippet);
                        poiName.setText(poiItem.getTitle());
                        poiDistance.setText(String.format(getString(R.string.format_distance), poiItem.getDistance()));
                        poiContainer.addView(poiView);
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem item, int code) {
            }
        });
        // Limits the search to a circle of radius 3000 around the given coordinates. The later
        // search uses this bound with the category keyword.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 3000));
        ((TextView) mapTabLayout2.getTabAt(0).getCustomView().findViewById(R.id.tab_title))
                .setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        loadPoiSearch(0);
    }

    /**
     * Public entry point that lets outside code ask the presenter to reload.
     */
    public void refresh() {
        presenter.reload();
    }

    /**
     * Hides one tab and its content, then styles the remaining tab as a standalone heading: fake
     * bold, unselected and 19sp. resetRuleTabs does not undo the fake bold or the size.
     */
    public final void hideRuleTab(TextView tab, LinearLayout layout, TextView otherTab) {
        tab.setVisibility(View.GONE);
        layout.setVisibility(View.GONE);
        otherTab.getPaint().setFakeBoldText(true);
        otherTab.setSelected(false);
        otherTab.setTextSize(19.0F);
    }

    @Override
    public void showContact(String account, String name, HouseDetail2 detail) {
        shouldRefresh = true;
        this.sessionAccount = account;
        HouseDetail2.ProjectDetail info = detail.getProjectInfo2();
        shareProjectData = new ProjectItem();
        shareProjectData.setProjectId(info.getProjectId());
        shareProjectData.setListPageCover(info.getProjectImg());
        shareProjectData.setProjectName(info.getProjectName());
        shareProjectData.setProductFeature(info.getProductFeature());
        shareProjectData.setProductUnitPrice(info.getProductUnitPrice());
        shareProjectData.setMonetaryUnit(info.getMonetaryUnit());
        shareProjectData.setAreaInterval(info.getAreaInterval());
        shareProjectData.setSalesOffice(TextUtils.isEmpty(info.getSalesOfficeLocation())
                ? getString(R.string.no_sales_office) : info.getSalesOfficeLocation());
        // Queues a fixed message text that the chat UI kit sends when the P2P session below opens.
        NimUIKit.startSendMessage("\u6211\u60f3\u4e86\u89e3\u4e00\u4e0b\u8fd9\u4e2a\u697c\u76d8\uff1b\u80fd\u8be6\u7ec6\u4ecb\u7ecd\u4e00\u4e0b\u4e48\uff1f");
        NimUIKit.startP2PSession(getContext(), account, name);
    }

    @Override
    public void showRating(HouseDetail2.ProjectDetail info) {
        rewardFrame.setVisibility(View.GONE);
        rewardLayout.setVisibility(!TextUtils.isEmpty(info.getRedbagStr()) && !"3".equals(info.getActivityType())
                && !"4".equals(info.getActivityType()) && !TextUtils.isEmpty(info.getActivityType()) ? View.VISIBLE : View.GONE);
        if (TextUtils.isEmpty(info.getRewardType())) {
            return;
        }
        // Formats the denomination with two decimals. For example, "5" becomes "5.00" and "12.345"
        // becomes "12.35" under DecimalFormat's default half-even rounding. A non-numeric value
        // throws.
        String amount = new DecimalFormat("0.00").format(Double.parseDouble(info.getDenomination()));
        rewardAmountText.setText(amount);
        rewardUnitText.setText(info.getRewardUnit());
        // Activity type "1": reward types 1 and 3 show a condition using the required count, 2 and
        // 4 show the pending layout, and any other type changes nothing further.
        if ("1".equals(info.getActivityType())) {
            switch (info.getRewardType()) {
                case "1":
                    rewardConditionText.setVisibility(View.VISIBLE);
                    expireTimeText.setText(getString(R.string.action_report));
                    rewardConditionText.setText(String.format(getString(R.string.format_report_reward), info.getRequiredNum()));
                    break;
                case "2":
                case "4":
                    rewardPendingLayout.setVisibility(View.VISIBLE);
                    expireTimeText.setText(getString(R.string.action_unavailable));
                    break;
                case "3":
                    rewardConditionText.setVisibility(View.VISIBLE);
                    expireTimeText.setText(getString(R.string.action_browse));
                    rewardConditionText.setText(String.format(getString(R.string.format_browse_reward), info.getRequiredNum()));
                    break;
                default:
                    break;
            }
        } else if ("2".equals(info.getActivityType())) {
            rewardConditionText.setVisibility(View.VISIBLE);
            expireTimeText.setText(getString(R.string.action_share));
            switch (info.getRewardType()) {
                case "1":
                    rewardConditionText.setText(String.format(getString(R.string.format_share_reward), info.getRequiredNum()));
                    break;
                case "2":
                    rewardConditionText.setVisibility(View.GONE);
                    rewardPendingLayout.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    rewardConditionText.setText(String.format(getString(R.string.format_browse_reward), info.getRequiredNum()));
                    break;
                case "4":
                    expireTimeText.setText(getString(R.string.action_finished));
                    rewardConditionText.setVisibility(View.GONE);
                    rewardPendingLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
        // Avatar slots apply only to reward types other than 1 and 3. Slot k is visible when the
        // required count is at least k, up to five slots. Example: a required count of "3" shows
        // slots one to three.
        if (!"1".equals(info.getRewardType()) && !"3".equals(info.getRewardType())) {
            avatarOne.setVisibility(Integer.parseInt(info.getRequiredNum()) >= 1 ? View.VISIBLE : View.GONE);
            avatarTwo.setVisibility(Integer.parseInt(info.getRequiredNum()) >= 2 ? View.VISIBLE : View.GONE);
            avatarThree.setVisibility(Integer.parseInt(info.getRequiredNum()) >= 3 ? View.VISIBLE : View.GONE);
            avatarFour.setVisibility(Integer.parseInt(info.getRequiredNum()) >= 4 ? View.VISIBLE : View.GONE);
            avatarFive.setVisibility(Integer.parseInt(info.getRequiredNum()) >= 5 ? View.VISIBLE : View.GONE);
            // Fills slot images in list order. Entries past the fifth are ignored, and slots
            // without an entry keep their previous image.
            if (info.getAssistList() != null) {
                for (int i = 0; i < info.getAssistList().size(); i++) {
                    if (i == 0) {
                        avatarOne.setImageURI(info.getAssistList().get(i).getCustomerImg());
                    } else if (1 == i) {
                        avatarTwo.setImageURI(info.getAssistList().get(i).getCustomerImg());
                    } else if (2 == i) {
                        avatarThree.setImageURI(info.getAssistList().get(i).getCustomerImg());
                    } else if (3 == i) {
                        avatarFour.setImageURI(info.getAssistList().get(i).getCustomerImg());
                    } else if (4 == i) {
                        avatarFive.setImageURI(info.getAssistList().get(i).getCustomerImg());
                    }
                }
            }
        }
    }

    @Override
    public void showFilter(OrderInfo data) {
        DefaultUriRequest request = new PostcardRequest(this, "/start_project_share");
        request.putExtra("utilsData", data);
        request.activityRequestCode(120);
        Router.startUri(request);
    }

    @Override
    public void setShareState(boolean subscribed) {
        if (subscribed) {
            subscribeText.setText(getString(R.string.subscribed));
        } else {
            subscribeText.setText(getString(R.string.subscribe));
        }
        subscribeText.setSelected(subscribed);
    }

    @Override
    public void setFavoriteState(boolean followed) {
        if (followed) {
            focusText.setText(getString(R.string.followed));
        } else {
            focusText.setText(getString(R.string.follow));
        }
        focusText.setSelected(followed);
    }

    @Override
    public void showReviewer(CompanyInfoForm info, String projectId) {
        if ("0".equals(info.getState())) {
            return;
        }
        DefaultUriRequest request = new PostcardRequest(this, "/start_red_dialog");
        request.putExtra("redData", info);
        request.putExtra("projectId", projectId);
        request.activityRequestCode(119);
        Router.startUri(request);
    }

    @Override
    public void showReviews() {
        remainingTimeText.setText(getString(R.string.red_packet_expired));
    }

    @Override
    public void showPrice(HouseDetail2.ProjectDetail info) {
        contactSheet = new BottomSheetDialog(getContext());
        View sheetView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_notify, null);
        if (info.getPriceNotify() != 0) {
            sheetView.findViewById(R.id.price_notify_layout).setVisibility(View.VISIBLE);
            TextView titleView = sheetView.findViewById(R.id.price_notify_title);
            TextView timeView = sheetView.findViewById(R.id.price_notify_time);
            likeImageOne = sheetView.findViewById(R.id.price_notify_switch);
            if ("0".equals(info.getPriceNotifyState())) {
                likeImageOne.setImageResource(R.drawable.ic_notify_off);
                likeImageOne.setOnClickListener(v -> onContactClick(v));
            } else {
                likeImageOne.setImageResource(R.drawable.ic_notify_on);
            }
            titleView.setText(String.format(getString(R.string.format_price_notify), info.getPriceNotifyTitle()));
            timeView.setText(String.format(getString(R.string.format_notify_time), info.getPriceNotifyStart(), info.getPriceNotifyEnd()));
        }
        if (info.getOpeningNotify() != 0) {
            sheetView.findViewById(R.id.opening_notify_layout).setVisibility(View.VISIBLE);
            TextView titleView = sheetView.findViewById(R.id.opening_notify_title);
            TextView timeView = sheetView.findViewById(R.id.opening_notify_time);
            likeImageTwo = sheetView.findViewById(R.id.opening_notify_switch);
            if ("0".equals(info.getOpeningNotifyState())) {
                likeImageTwo.setImageResource(R.drawable.ic_notify_off);
                likeImageTwo.setOnClickListener(v -> onWechatContactClick(v));
            } else {
                likeImageTwo.setImageResource(R.drawable.ic_notify_on);
            }
            titleView.setText(String.format(getString(R.string.format_opening_notify), info.getOpeningNotifyTitle()));
            timeView.setText(String.format(getString(R.string.format_notify_time), info.getOpeningNotifyStart(), info.getOpeningNotifyEnd()));
        }
        sheetView.findViewById(R.id.close).setOnClickListener(v -> hideContactSheet(v));
        contactSheet.setContentView(sheetView);
        // Makes the design bottom-sheet container transparent, so only the inflated layout's own
        // background shows.
        contactSheet.getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet)
                .setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
    }

    @Override
    public void showDetailTabs() {
        browseCountdownText.setVisibility(View.GONE);
        expireTimeText.setText(getString(R.string.action_share));
        presenter.showBanner();
        presenter.reload();
    }

    @Override
    public void showTitle(String phone) {
        CardDetailLauncher.dial(getContext(), phone);
    }

    /**
     * Clears selection and bold on both rule tabs before onTabChange2 marks one of them.
     */
    public final void resetRuleTabs() {
        ruleTab.setSelected(false);
        notifyTab.setSelected(false);
        ruleTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        notifyTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    @Override
    public void showMarker(double latitude, double longitude, int index) {
        DefaultUriRequest request = new PostcardRequest(this, "/start_project_location");
        request.putExtra("latitude", latitude);
        request.putExtra("longitude", longitude);
        request.putExtra("index", index);
        Router.startUri(request);
    }

    /**
     * Clears selection and bold on all three info tabs before onTabChange marks one of them.
     */
    public final void resetInfoTabs() {
        commissionTab.setSelected(false);
        guideRuleTab.setSelected(false);
        sellingPointTab.setSelected(false);
        commissionTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        guideRuleTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        sellingPointTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    @Override
    public void showMedia(List<HouseDetail2.AmountIncentive> commissions, List<ReportDates> rules, HouseDetail2.ProjectDetail info) {
        sellingPointText.setText(info.getSaleDiscounts());
        boolean visible = true;
        boolean hasContent;
        if (!TextUtils.isEmpty(info.getSaleDiscounts())) {
            sellingPointTab.performClick();
            hasContent = true;
        } else {
            sellingPointTab.setVisibility(View.GONE);
            hasContent = false;
        }
        // Only the first rule is shown, both inline and in the agent sheet. The more link appears
        // when there are at least two rules.
        if (rules.size() > 0) {
            guideRuleLayout.setVisibility(View.VISIBLE);
            guideRuleTab.performClick();
            if (rules.size() > 1) {
                guideRuleMoreLayout.setVisibility(View.VISIBLE);
            }
            ReportDates rule = rules.get(0);
            guideRuleTitleText.setText(rule.getMainTitle());
            guideRuleCountText.setText(String.format(getString(R.string.format_guide_rule_count), rules.size()));
            // Each of the report, visit and deal rows is hidden when its text is the empty string.
            // The remark text is set with no visibility check.
            reportRuleLayout.setVisibility(rule.getReport().equals("") ? View.GONE : View.VISIBLE);
            reportRuleText.setText(rule.getReport());
            visitRuleLayout.setVisibility(rule.getVisitGuardDate().equals("") ? View.GONE : View.VISIBLE);
            visitRuleText.setText(rule.getVisitGuardDate());
            dealRuleLayout.setVisibility(rule.getReportVisitDate().equals("") ? View.GONE : View.VISIBLE);
            dealRuleText.setText(rule.getReportVisitDate());
            ruleRemarkText.setText(rule.getReportGuardDate());
            sheetRuleTitleText.setText(rule.getMainTitle());
            sheetReportRuleLayout.setVisibility(rule.getReport().equals("") ? View.GONE : View.VISIBLE);
            sheetReportRuleText.setText(rule.getReport());
            sheetVisitRuleLayout.setVisibility(rule.getVisitGuardDate().equals("") ? View.GONE : View.VISIBLE);
            sheetVisitRuleText.setText(rule.getVisitGuardDate());
            sheetDealRuleLayout.setVisibility(rule.getReportVisitDate().equals("") ? View.GONE : View.VISIBLE);
            sheetDealRuleText.setText(rule.getReportVisitDate());
            sheetRuleRemarkText.setText(rule.getReportGuardDate());
            hasContent = true;
        } else {
            guideRuleTab.setVisibility(View.GONE);
            guideRuleLayout.setVisibility(View.GONE);
        }
        // The inline list keeps at most the first two commissions. The sheet below gets every one,
        // each as a fresh view.
        commissionList.removeAllViews();
        for (int i = 0; i < commissions.size() && i < 2; i++) {
            View item = createCommissionView(commissions.get(i));
            commissionList.addView(item);
        }
        commissionSheetList.removeAllViews();
        for (HouseDetail2.AmountIncentive commission : commissions) {
            View item = createCommissionView(commission);
            commissionSheetList.addView(item);
        }
        if (!TextUtils.isEmpty(info.getCommissionRules())) {
            commissionNoteText.setText(info.getCommissionRules());
        } else {
            commissionNoteText.setText(R.string.none);
        }
        // Commission stays hidden for role type 1 when the app config flag says so, even if
        // commissions exist.
        boolean commissionHidden = Account.normalizeType(Integer.parseInt(AccountRouter.getService().getAccount().getRole())) == 1
                && AppConfig.isCommissionHidden();
        if (commissions.size() > 0 && !commissionHidden) {
            commissionTab.setVisibility(View.VISIBLE);
            commissionLayout.setVisibility(View.VISIBLE);
            commissionTab.performClick();
        } else {
            commissionTab.setVisibility(View.GONE);
            commissionList.setVisibility(View.GONE);
            // With commission hidden or empty, the block stays visible only if the selling point
            // or the guide rule had content.
            visible = hasContent;
        }
        if (visible) {
            guideLayout.setVisibility(View.VISIBLE);
        } else {
            guideLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAuthor(CompanyInfoForm info, String projectId) {
        DefaultUriRequest request = new PostcardRequest(this, "/start_red_dialog");
        request.putExtra("redData", info);
        request.putExtra("projectId", projectId);
        request.putExtra("homePage", true);
        request.putExtra("more", false);
        request.putExtra("partition", true);
        request.activityRequestCode(119);
        Router.startUri(request);
    }

    /**
     * Builds one commission row. A new view is needed for each list because a view can have only
     * one parent. The title is set only when there is a main title. The note shows when it is
     * non-empty and differs from the commission_note_none string. Otherwise it is made INVISIBLE
     * rather than GONE, so the row keeps its height.
     */
    public final View createCommissionView(HouseDetail2.AmountIncentive commission) {
        View item = LayoutInflater.from(getContext()).inflate(R.layout.item_commission, null);
        TextView titleView = item.findViewById(R.id.title);
        TextView contentView = item.findViewById(R.id.commission);
        TextView remarkView = item.findViewById(R.id.remark);
        if (!TextUtils.isEmpty(commission.getMainTitle())) {
            titleView.setText(String.format(getString(R.string.format_commission_title), commission.getMainTitle()));
        }
        contentView.setText(commission.getCommissionFormat());
        if (!TextUtils.isEmpty(commission.getSecondsFormat()) && !getString(R.string.commission_note_none).equals(commission.getSecondsFormat())) {
            remarkView.setVisibility(View.VISIBLE);
            remarkView.setText(String.format(getString(R.string.format_commission_note), commission.getSecondsFormat()));
        } else {
            remarkView.setVisibility(View.INVISIBLE);
        }
        return item;
    }

    @Override
    public void showTimeline(List<HouseDetail2.SchoolDistrict> list) {
        if (list != null && list.size() > 0) {
            schoolLayout.setVisibility(View.VISIBLE);
            schoolList.removeAllViews();
            for (int i = 0; i < list.size() && i < 3; i++) {
                HouseDetail2.SchoolDistrict school = list.get(i);
                View item = LayoutInflater.from(getContext()).inflate(R.layout.item_school, null);
                ((TextView) item.findViewById(R.id.title)).setText(school.getSchoolName());
                ((TextView) item.findViewById(R.id.description)).setText(school.getRemarks());
                item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                schoolList.addView(item);
            }
        } else {
            schoolLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTags(List<String> list) {
        pickerDialog.setPickerData(list, null, null);
        pickerDialog.show();
    }

    @Override
    public void showNote(String seconds) {
        expireTimeText.setTextColor(Color.parseColor("#FEE300"));
        expireTimeText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_countdown));
        countdownTimer = new CountDownTimer(Long.parseLong(seconds) * 1000L, 1000L) {
            @Override
            public void onFinish() {
                presenter.showTitleBar();
                expireTimeText.setTextColor(Color.parseColor("#F95842"));
                expireTimeText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_action));
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so a tick at 14,998 ms left shows 14 rather than 15.
                long remaining = millisUntilFinished / 1000L;
                browseCountdownText.setText("\u6d4f\u89c8\u5012\u8ba1\u65f6" + remaining + "s");
                expireTimeText.setText("\u5012\u8ba1\u65f6" + remaining + "s");
            }
        };
        countdownTimer.start();
    }

    @Override
    public void showList(List<HouseDetail2.HouseDynamic> list, boolean showMore) {
        if (list != null && list.size() > 0) {
            trendLayout.setVisibility(View.VISIBLE);
            if (showMore) {
                trendMoreText.setVisibility(View.VISIBLE);
            } else {
                trendMoreText.setVisibility(View.GONE);
            }
            trendList.removeAllViews();
            for (HouseDetail2.HouseDynamic trend : list) {
                View item = LayoutInflater.from(getContext()).inflate(R.layout.item_trend, null);
                ((TextView) item.findViewById(R.id.trend_date)).setText(trend.getCreateDate());
                TextView contentView = item.findViewById(R.id.trend_content);
                contentView.setText(trend.getContent());
                int direction = trend.getType();
                // Type 0 clears any icon, 1 adds the rise icon, 2 adds the fall icon, and any
                // other type keeps whatever the inflated layout had.
                if (direction != 0) {
                    if (direction != 1) {
                        if (direction == 2) {
                            contentView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_trend_fall, 0, 0, 0);
                        }
                    } else {
                        contentView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_trend_rise, 0, 0, 0);
                    }
                } else {
                    contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                trendList.addView(item);
            }
        } else {
            trendLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showExtras(List<HouseDetail2.PropertyConsultant> consultants) {
        this.consultants = consultants;
        if (Account.normalizeType(Integer.parseInt(AccountRouter.getService().getAccount().getRole())) == 1
                && consultants != null && consultants.size() > 0) {
            consultantLayout.setVisibility(View.VISIBLE);
            consultantCountText.setText(String.format(getString(R.string.format_consultant_count), consultants.size()));
            consultantList.removeAllViews();
            for (int i = 0; i < consultants.size(); i++) {
                HouseDetail2.PropertyConsultant dataItem = consultants.get(i);
                View item = LayoutInflater.from(getContext()).inflate(R.layout.item_consultant, null);
                ((SimpleDraweeView) item.findViewById(R.id.avatar)).setImageURI(dataItem.getImg());
                ((TextView) item.findViewById(R.id.name)).setText(dataItem.getName());
                ((TextView) item.findViewById(R.id.star_level)).setText(String.format(getString(R.string.format_star_level), dataItem.getStarLevel()));
                ((TextView) item.findViewById(R.id.working_time)).setText(String.format(getString(R.string.format_working_time), dataItem.getWorkingTimeStr()));
                ((TextView) item.findViewById(R.id.count)).setText(String.format(getString(R.string.format_service_count), dataItem.getServiceNumber()));
                // A final copy of i so each row's lambdas report their own position.
                int index = i;
                item.findViewById(R.id.wechat).setOnClickListener(v -> onWechatCopyClick(consultants, index, v));
                item.findViewById(R.id.phone).setOnClickListener(v -> onWechatShareClick(consultants, index, v));
                if (i > 2) {
                    item.setVisibility(View.GONE);
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) (getResources().getDisplayMetrics().density * 56.0F));
                layoutParams.bottomMargin = (int) (getResources().getDisplayMetrics().density * 8.0F);
                item.setLayoutParams(layoutParams);
                consultantList.addView(item);
            }
            if (consultants.size() > 3) {
                consultantMoreText.setVisibility(View.VISIBLE);
            } else {
                consultantMoreText.setVisibility(View.GONE);
            }
        } else {
            consultantLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSummary(String projectId, String url) {
        DefaultUriRequest request = new PostcardRequest(this, "/start_building");
        request.putExtra("projectId", projectId);
        request.putExtra("url", url);
        Router.startUri(request);
    }

    @Override
    public void showSelection(int type, String projectId, ArrayList<Integer> shareList) {
        DefaultUriRequest request = new PostcardRequest(this, "/start_project_share_utils");
        request.putExtra("type", type);
        request.putExtra("projectId", projectId);
        request.putIntegerArrayListExtra("shareList", shareList);
        Router.startUri(request);
    }

    @Override
    public void showCounter(int position) {
        TextView countView = consultantList.getChildAt(position).findViewById(R.id.count);
        consultants.get(position).setServiceNumber(String.valueOf(Integer.parseInt(consultants.get(position).getServiceNumber()) + 1));
        countView.setText(String.format(getString(R.string.format_service_count), consultants.get(position).getServiceNumber()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 119 && resultCode == Activity.RESULT_OK) {
            int click = data.getIntExtra("click", 0);
            if (-1 == click) {
                shareHintImage.setVisibility(View.VISIBLE);
            } else if (-2 != click) {
                if (1 == click) {
                    presenter.showRetry();
                } else if (3 == click) {
                    presenter.clearError();
                } else {
                    presenter.reload();
                }
            }
        } else if (requestCode == 120 && resultCode == Activity.RESULT_OK) {
            EventBus.getDefault().post(new OrderStub());
            presenter.reload();
        } else if (requestCode == 121 && resultCode == Activity.RESULT_OK) {
            presenter.hideBanner();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthEvent(AuthEvent event) {
        showToastById(R.string.authorized);
        presenter.showShareDialog(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shouldRefresh = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_project_detail, container, false);
        AccountRouter.getService().getAccount();
        // Registered here and unregistered in onDestroy, so events keep arriving while only the
        // view is destroyed.
        EventBus.getDefault().register(this);
        ((AppBarLayout) layout.findViewById(R.id.app_bar)).addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarStateListener.AppBarState state) {
                if (state == AppBarStateListener.AppBarState.EXPANDED) {
                    collapsedTitleText.setVisibility(View.INVISIBLE);
                } else if (state == AppBarStateListener.AppBarState.COLLAPSED) {
                    collapsedTitleText.setVisibility(View.VISIBLE);
                }
            }
        });
        shareWechatDialog = new ShareWechatDialog(getContext());
        // The friend, moments and favourite buttons map to presenter.showError, showLoading and
        // dismissDialog, and each closes the dialog.
        shareWechatDialog.setOnShareListener(new ShareWechatDialog.OnShareWechatListener() {
            @Override
            public void onShareFriend() {
                presenter.showError();
                shareWechatDialog.dismiss();
            }

            @Override
            public void onShareMoments() {
                presenter.showLoading();
                shareWechatDialog.dismiss();
            }

            @Override
            public void onShareFavorite() {
                presenter.dismissDialog();
                shareWechatDialog.dismiss();
            }
        });
        shareHintImage = layout.findViewById(R.id.share_hint);
        Glide.with(this).load(R.drawable.share_hint).into(shareHintImage);
        shareHintImage.setOnClickListener(v -> onShareHintClick(v));
        brokerCardLayout = layout.findViewById(R.id.broker_card);
        personalCardLayout = layout.findViewById(R.id.personal_card);
        layout.findViewById(R.id.back).setOnClickListener(v -> onBackClick(v));
        layout.findViewById(R.id.report_icon).setOnClickListener(v -> onReportIconClick(v));
        layout.findViewById(R.id.report_label).setOnClickListener(v -> onReportLabelClick(v));
        layout.findViewById(R.id.building).setOnClickListener(v -> onBuildingClick(v));
        layout.findViewById(R.id.message).setOnClickListener(v -> onMessageClick(v));
        layout.findViewById(R.id.more_details).setOnClickListener(v -> onMoreDetailsClick(v));
        collapsedTitleText = layout.findViewById(R.id.title);
        favoriteImage = layout.findViewById(R.id.collect_icon);
        favoriteImage.setOnClickListener(v -> onLikeClick(v));
        followText = layout.findViewById(R.id.collect);
        followText.setOnClickListener(v -> onFollowClick(v));
        shareImage = layout.findViewById(R.id.share_icon);
        shareImage.setOnClickListener(v -> onShareImageClick(v));
        shareText = layout.findViewById(R.id.share);
        shareText.setOnClickListener(v -> onShareClick(v));
        ((RelativeLayout) layout.findViewById(R.id.header_layout)).getLayoutParams().height =
                (int) (getResources().getDisplayMetrics().widthPixels * 0.6F);
        headerImage = layout.findViewById(R.id.header_image);
        headerImage.setOnClickListener(v -> onHeaderImageClick(v));
        statisticsText = layout.findViewById(R.id.statistics);
        followCountText = layout.findViewById(R.id.follow_count);
        roleCard = layout.findViewById(R.id.role_card);
        browseCountdownText = layout.findViewById(R.id.browse_countdown);
        scrollView = layout.findViewById(R.id.scroll_view);
        nameText = layout.findViewById(R.id.name);
        tagGroup = layout.findViewById(R.id.tag_group);
        averagePriceText = layout.findViewById(R.id.average_price);
        averagePriceText.setOnClickListener(v -> onAveragePriceClick(v));
        totalPriceText = layout.findViewById(R.id.total_price);
        layout.findViewById(R.id.price_detail).setOnClickListener(v -> onPriceDetailClick(v));
        areaText = layout.findViewById(R.id.area);
        addressText = layout.findViewById(R.id.address);
        addressText.setOnClickListener(v -> onAddressClick(v));
        rewardLayout = layout.findViewById(R.id.reward_layout);
        rewardAmountText = layout.findViewById(R.id.reward_amount);
        rewardUnitText = layout.findViewById(R.id.reward_unit);
        rewardConditionText = layout.findViewById(R.id.reward_condition);
        rewardPendingLayout = layout.findViewById(R.id.reward_pending);
        avatarOne = layout.findViewById(R.id.avatar_one);
        avatarTwo = layout.findViewById(R.id.avatar_two);
        avatarThree = layout.findViewById(R.id.avatar_three);
        avatarFour = layout.findViewById(R.id.avatar_four);
        avatarFive = layout.findViewById(R.id.avatar_five);
        remainingTimeText = layout.findViewById(R.id.remaining_time);
        expireTimeText = layout.findViewById(R.id.action);
        expireTimeText.setOnClickListener(v -> onActionClick(v));
        focusLayout = layout.findViewById(R.id.focus_layout);
        focusText = layout.findViewById(R.id.focus);
        focusText.setOnClickListener(v -> onFocusClick(v));
        subscribeText = layout.findViewById(R.id.subscribe);
        subscribeText.setOnClickListener(v -> onSubscribeStateClick(v));
        rewardFrame = layout.findViewById(R.id.reward_frame);
        FrameLayout infoFrame = layout.findViewById(R.id.info_frame);
        guideLayout = layout.findViewById(R.id.guide_layout);
        // The assignment inside the call stores the field and binds its click handler in one step.
        bindInfoTab(commissionTab = layout.findViewById(R.id.commission));
        bindInfoTab(guideRuleTab = layout.findViewById(R.id.guide_rule));
        bindInfoTab(sellingPointTab = layout.findViewById(R.id.selling_point));
        commissionLayout = layout.findViewById(R.id.commission_layout);
        // The same id is looked up in the fragment layout and in the commission dialog layout,
        // giving the inline list and the sheet's full list.
        int commissionListId = R.id.commission_list;
        commissionList = layout.findViewById(commissionListId);
        layout.findViewById(R.id.commission_more).setOnClickListener(v -> showShareSheet(v));
        shareSheet = new BottomSheetDialog(getContext());
        // Non-cancelable, so back presses and outside taps leave the sheet open; only its close
        // button dismisses it.
        shareSheet.setCancelable(false);
        View commissionView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_commission, null);
        commissionSheetList = commissionView.findViewById(commissionListId);
        commissionNoteText = commissionView.findViewById(R.id.commission_note);
        int closeId = R.id.close;
        commissionView.findViewById(closeId).setOnClickListener(v -> hideShareSheet(v));
        shareSheet.setContentView(commissionView);
        int bottomSheetId = R.id.design_bottom_sheet;
        // Clears the design bottom-sheet container's background, so the inflated content draws its
        // own background.
        shareSheet.getWindow().findViewById(bottomSheetId).setBackgroundResource(android.R.color.transparent);
        guideRuleLayout = layout.findViewById(R.id.guide_rule_layout);
        guideRuleMoreLayout = layout.findViewById(R.id.guide_rule_more);
        guideRuleTitleText = layout.findViewById(R.id.guide_rule_title);
        layout.findViewById(R.id.guide_rule_detail).setOnClickListener(v -> showAgentSheet(v));
        guideRuleCountText = layout.findViewById(R.id.guide_rule_count);
        guideRuleCountText.setOnClickListener(v -> onGuideRuleCountClick(v));
        reportRuleText = layout.findViewById(R.id.report_rule);
        reportRuleLayout = layout.findViewById(R.id.report_rule_layout);
        visitRuleText = layout.findViewById(R.id.visit_rule);
        visitRuleLayout = layout.findViewById(R.id.visit_rule_layout);
        dealRuleText = layout.findViewById(R.id.deal_rule);
        dealRuleLayout = layout.findViewById(R.id.deal_rule_layout);
        ruleRemarkText = layout.findViewById(R.id.rule_remark);
        agentSheet = new BottomSheetDialog(getContext());
        // Like the commission sheet, this one closes only from its close button.
        agentSheet.setCancelable(false);
        View ruleView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_guide_rule, null);
        sheetRuleTitleText = ruleView.findViewById(R.id.title);
        sheetReportRuleText = ruleView.findViewById(R.id.sheet_report_rule);
        sheetReportRuleLayout = ruleView.findViewById(R.id.sheet_report_rule_layout);
        sheetVisitRuleLayout = ruleView.findViewById(R.id.sheet_visit_rule_layout);
        sheetVisitRuleText = ruleView.findViewById(R.id.sheet_visit_rule);
        sheetDealRuleLayout = ruleView.findViewById(R.id.sheet_deal_rule_layout);
        sheetDealRuleText = ruleView.findViewById(R.id.sheet_deal_rule);
        sheetRuleRemarkText = ruleView.findViewById(R.id.sheet_rule_remark);
        ruleView.findViewById(closeId).setOnClickListener(v -> hideAgentSheet(v));
        agentSheet.setContentView(ruleView);
        agentSheet.getWindow().findViewById(bottomSheetId).setBackgroundResource(android.R.color.transparent);
        sellingPointText = layout.findViewById(R.id.selling_point_text);
        houseTypeLayout = layout.findViewById(R.id.house_type_layout);
        houseTypeCountText = layout.findViewById(R.id.house_type_count);
        mapTabLayout = layout.findViewById(R.id.house_type_tabs);
        mapTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // A house-type tab filters the adapter by its own text, which is the FamilyInfo key
            // that showFacilities wrote into it.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    TextView textView = tab.getCustomView().findViewById(R.id.tab_title);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    houseTypeAdapter.getFilter().filter(textView.getText().toString());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    ((TextView) tab.getCustomView().findViewById(R.id.tab_title)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        RecyclerView recyclerView = layout.findViewById(R.id.house_type_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        houseTypeAdapter = new HouseTypeAdapter();
        houseTypeAdapter.setOnItemClickListener((adapter, v, position) -> onHouseTypeItemClick(adapter, v, position));
        // Items match by label. Because areContentsTheSame returns false for any pair, any diff
        // the adapter runs treats matched items as changed and rebinds them.
        houseTypeAdapter.setDiffCallback(new DiffUtil.ItemCallback<HouseDetail2.FamilyInfo.FamilyUnit>() {
            @Override
            public boolean areItemsTheSame(HouseDetail2.FamilyInfo.FamilyUnit oldData, HouseDetail2.FamilyInfo.FamilyUnit newData) {
                return oldData.getLabel().equals(newData.getLabel());
            }

            @Override
            public boolean areContentsTheSame(HouseDetail2.FamilyInfo.FamilyUnit oldData, HouseDetail2.FamilyInfo.FamilyUnit newData) {
                return false;
            }
        });
        recyclerView.setAdapter(houseTypeAdapter);
        rankingLayout = layout.findViewById(R.id.ranking_layout);
        rankingImage = layout.findViewById(R.id.ranking_image);
        // The ranking image height is the screen width times this factor, about 500px for a
        // 1080px-wide screen. The map view below uses the same ratio.
        rankingImage.getLayoutParams().height = (int) (getResources().getDisplayMetrics().widthPixels * 0.46376812F);
        rankingList = layout.findViewById(R.id.ranking_list);
        rankingMoreText = layout.findViewById(R.id.ranking_more);
        rankingMoreText.setOnClickListener(v -> onRankingMoreClick(v));
        ruleNotifyLayout = layout.findViewById(R.id.rule_notify_layout);
        bindRuleTab(ruleTab = layout.findViewById(R.id.rule_tab));
        bindRuleTab(notifyTab = layout.findViewById(R.id.notify_tab));
        ruleLayout = layout.findViewById(R.id.rule_layout);
        ruleText = layout.findViewById(R.id.rule_text);
        notifyLayout = layout.findViewById(R.id.notify_layout);
        // Opens the sheet that showPrice builds, so it needs showPrice to have run first.
        notifyLayout.setOnClickListener(v -> showContactSheet(v));
        trendLayout = layout.findViewById(R.id.trend_layout);
        trendMoreText = layout.findViewById(R.id.trend_more);
        trendMoreText.setOnClickListener(v -> onTrendMoreClick(v));
        trendList = layout.findViewById(R.id.trend_list);
        consultantLayout = layout.findViewById(R.id.consultant_layout);
        consultantList = layout.findViewById(R.id.consultant_list);
        consultantCountText = layout.findViewById(R.id.consultant_count);
        consultantMoreText = layout.findViewById(R.id.consultant_more);
        consultantMoreText.setOnClickListener(v -> onRedFive(v));
        shortcutLayout = layout.findViewById(R.id.shortcut_layout);
        shortcutFirst = layout.findViewById(R.id.shortcut_first);
        shortcutFirst.setOnClickListener(v -> onShortcutOne(v));
        shortcutSecond = layout.findViewById(R.id.shortcut_second);
        shortcutSecond.setOnClickListener(v -> onShortcutTwo(v));
        shortcutThird = layout.findViewById(R.id.shortcut_third);
        shortcutThird.setOnClickListener(v -> onShortcutThree(v));
        shortcutFirstImage = layout.findViewById(R.id.shortcut_first_image);
        shortcutSecondTitle = layout.findViewById(R.id.shortcut_second_title);
        shortcutSecondSubtitle = layout.findViewById(R.id.shortcut_second_subtitle);
        shortcutThirdImage = layout.findViewById(R.id.shortcut_third_image);
        summaryFrame = layout.findViewById(R.id.summary_layout);
        summaryText = layout.findViewById(R.id.summary);
        expandText = layout.findViewById(R.id.summary_expand);
        expandText.setOnClickListener(v -> toggleSummaryExpand(v));
        mapFrame = layout.findViewById(R.id.map_layout);
        mapTabLayout2 = layout.findViewById(R.id.map_tabs);
        mapTabLayout2.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Selecting a map tab records its position for onMapClick, bolds it and starts a
            // search for that category. Tabs without a custom view, such as the first tab during
            // moveMapTo's rebuild, are skipped.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    currentTabIndex = tab.getPosition();
                    ((TextView) tab.getCustomView().findViewById(R.id.tab_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    loadPoiSearch(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    ((TextView) tab.getCustomView().findViewById(R.id.tab_title)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        mapView = layout.findViewById(R.id.map_view);
        mapView.getLayoutParams().height = (int) (getResources().getDisplayMetrics().widthPixels * 0.46376812F);
        // MapView needs its lifecycle forwarded by hand. onCreate here is matched by onResume,
        // onPause, onSaveInstanceState and onDestroy below.
        mapView.onCreate(savedInstanceState);
        poiContainer = layout.findViewById(R.id.poi_list);
        schoolLayout = layout.findViewById(R.id.school_layout);
        layout.findViewById(R.id.school_more).setOnClickListener(v -> onSubscribeClick(v));
        schoolList = layout.findViewById(R.id.school_list);
        pickerDialog = new BottomPicker<>(getContext());
        pickerDialog.setTitle(R.string.picker_title);
        pickerDialog.setOnSelectListener((first, second, third) -> onPickerSelected(first, second, third));
        smartDialog = new SmartDialog(getContext());
        // The project id must reach the presenter through showName before the first reload.
        presenter = new ProjectDetailPresenter(this, new ProjectRepositoryImpl());
        presenter.showName(getArguments().getString("projectId"));
        presenter.reload();
        return layout;
    }

    @Override
    public void onDestroy() {
        // Destroys the map, stops event delivery and cancels any countdown so its callbacks do not
        // touch views after the fragment is gone.
        super.onDestroy();
        mapView.onDestroy();
        EventBus.getDefault().unregister(this);
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches the presenter and closes the picker, share and notification dialogs and any
        // showing smart dialog along with the view.
        super.onDestroyView();
        presenter.detach();
        if (pickerDialog != null) {
            pickerDialog.dismiss();
        }
        if (shareWechatDialog != null) {
            shareWechatDialog.dismiss();
        }
        if (contactSheet != null) {
            contactSheet.dismiss();
        }
        if (smartDialog != null && smartDialog.isShowing()) {
            smartDialog.dismiss();
        }
    }

    @Override
    public void onGlobalLayout() {
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(scrollResetListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProjectShareEvent(OrderStub event) {
        presenter.reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedDetailsEvent(WechatApiHolder event) {
        presenter.reload();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        shouldRefresh = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        // 进入聊天后把楼盘卡片发送到会话
        if (shouldRefresh && NimUIKit.getActivity() != null && NimUIKit.getThis() != null) {
            Intent intent = new Intent();
            intent.putExtra("project", shareProjectData);
            ProjectAction action = new ProjectAction();
            Container container = new Container(NimUIKit.getActivity(), sessionAccount, SessionTypeEnum.P2P, NimUIKit.getThis());
            action.setType(sessionAccount, container);
            action.onActivityResult(99, -1, intent);
        }
        // Stopping cancels the countdown and restores the browse label and the normal action look.
        // The countdown progress is lost.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            browseCountdownText.setVisibility(View.GONE);
            expireTimeText.setText(getString(R.string.action_browse));
            expireTimeText.setTextColor(Color.parseColor("#F95842"));
            expireTimeText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_action));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatRespEvent(WeChatRespEvent event) {
        if (event.getType() != 1) return;

        if (!event.isSuccess()) {
            showToastById(R.string.share_failed);
            getActivity().finish();
        }
    }

    @Override
    public void showDuration(long seconds) {
        int hours = (int) (seconds / 3600L);
        int minutes = (int) (seconds % 3600L / 60L);
        int secs = (int) (seconds % 60L);
        if (secs < 0) {
            presenter.reload();
        }
        remainingTimeText.setText("\u8ddd\u79bb\u5931\u6548  " + String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, secs));
    }

    @Override
    public void showDetails(String projectId, String projectName, String ruleId) {
        DefaultUriRequest request = new PostcardRequest(this, "/start_report");
        request.putExtra("projectId", projectId);
        request.putExtra("projectName", projectName);
        request.putExtra("ruleId", ruleId);
        Router.startUri(request);
    }

    @Override
    public void showLocationCard(String projectId, String projectName, String ruleId, ArrayList<HouseDetail2.AgentContact> list,
                           double latitude, double longitude, double saleLatitude, double saleLongitude) {
        DefaultUriRequest request = new PostcardRequest(this, "/start_project_details_more");
        request.putExtra("projectId", projectId);
        request.putExtra("projectName", projectName);
        request.putExtra("ruleId", ruleId);
        request.putParcelableArrayListExtra("list", list);
        request.putExtra("latitude", latitude);
        request.putExtra("longitude", longitude);
        request.putExtra("saleLatitude", saleLatitude);
        request.putExtra("saleLongitude", saleLongitude);
        Router.startUri(request);
    }

    @Override
    public void showHost(String type) {
        if ("1".equals(type)) {
            likeImageOne.setImageResource(R.drawable.ic_notify_on);
        } else if ("2".equals(type)) {
            likeImageTwo.setImageResource(R.drawable.ic_notify_on);
        }
    }

    @Override
    public void showOwner(CompanyInfoForm info) {
        DefaultUriRequest request = new PostcardRequest(this, "/start_red_dialog");
        request.putExtra("redData", info);
        request.putExtra("projectId", "");
        request.putExtra("homePage", true);
        request.putExtra("more", false);
        request.putExtra("partition", true);
        request.putExtra("wechat", true);
        request.activityRequestCode(119);
        Router.startUri(request);
    }

    @Override
    public void showBottomBar() {
        DefaultUriRequest request = new PostcardRequest(this, "/start_project_details_red_hint");
        request.activityRequestCode(121);
        Router.startUri(request);
    }

    @Override
    public void setLikedState(boolean collected) {
        if (Account.normalizeType(Integer.parseInt(AccountRouter.getService().getAccount().getRole())) == 1) {
            favoriteImage.setVisibility(View.VISIBLE);
            shareImage.setVisibility(View.VISIBLE);
        } else {
            favoriteImage.setVisibility(View.INVISIBLE);
            shareImage.setVisibility(View.INVISIBLE);
        }
        if (collected) {
            favoriteImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_collected));
            followText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_collected), null, null);
        } else {
            favoriteImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_collect));
            followText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_collect_outline), null,
                    null);
        }
    }

    @Override
    public void showHeaderImage() {
        // Opens the broker ranking screen with no extras.
        Router.startUri(new PostcardRequest(this, "/start_broker_ranking"));
    }

    @Override
    public void showMap() {
        // Opens the create screen with no extras.
        Router.startUri(new PostcardRequest(this, "/start_red_envelope_create"));
    }

    @Override
    public void showBadge(String projectId) {
        // Opens the album screen for this project.
        DefaultUriRequest request = new PostcardRequest(this, "/start_project_album");
        request.putExtra("projectId", projectId);
        Router.startUri(request);
    }

    @Override
    public void showHeadline(String projectId) {
        // Opens the full trend list for this project.
        DefaultUriRequest request = new PostcardRequest(this, "/start_project_trend");
        request.putExtra("projectId", projectId);
        Router.startUri(request);
    }

    @Override
    public void showAttributes(List<HouseDetail2.TalkTool> list) {
        if (list.size() > 0) {
            shortcutLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                switch (list.get(i).getType()) {
                    case "0":
                        shortcutSecond.setVisibility(View.VISIBLE);
                        shortcutSecondTitle.setText(list.get(i).getTitle());
                        shortcutSecondSubtitle.setText(list.get(i).getContent());
                        break;
                    case "1":
                        shortcutFirst.setVisibility(View.VISIBLE);
                        shortcutFirstImage.setImageURI(list.get(i).getImg());
                        break;
                    case "2":
                        shortcutThird.setVisibility(View.VISIBLE);
                        shortcutThirdImage.setImageURI(list.get(i).getImg());
                        break;
                    default:
                        break;
                }
            }
        } else {
            shortcutLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBookingButton() {
        // Shows the remaining-time text at all zeros, using the same layout as showDuration.
        remainingTimeText.setText("\u8ddd\u79bb\u5931\u6548  " + String.format(Locale.CHINA, "%02d:%02d:%02d", 0, 0, 0));
    }

    @Override
    public void showSubheadline(String summary) {
        if (!TextUtils.isEmpty(summary)) {
            summaryFrame.setVisibility(View.VISIBLE);
            summaryText.setText(summary);
            summaryText.post(() -> updateExpandVisibility());
        } else {
            summaryFrame.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps a master copy of every house-type unit next to the displayed data. The filter always
     * starts from that master copy, so switching tabs can narrow to any label without losing the
     * others.
     */
    public static class HouseTypeAdapter extends BaseQuickAdapter<HouseDetail2.FamilyInfo.FamilyUnit, BaseViewHolder> implements Filterable {
        public List<HouseDetail2.FamilyInfo.FamilyUnit> houseTypeItems;

        public HouseTypeAdapter() {
            super(R.layout.item_house_type);
        }

        @Override
        public void setNewData(List<HouseDetail2.FamilyInfo.FamilyUnit> dataItems) {
            super.setNewData(dataItems);
            // A separate copy, so later changes to the adapter's displayed list by replaceData do
            // not shrink the master list. A null list becomes an empty master list.
            houseTypeItems = dataItems == null ? new ArrayList<>() : new ArrayList<>(dataItems);
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                public FilterResults performFiltering(CharSequence constraint) {
                    List<HouseDetail2.FamilyInfo.FamilyUnit> items = new ArrayList<>();
                    for (HouseDetail2.FamilyInfo.FamilyUnit item : houseTypeItems) {
                        if (constraint.toString().equals(item.getLabel())) {
                            items.add(item);
                        }
                    }

                    FilterResults results = new FilterResults();
                    results.values = items;
                    return results;
                }

                @SuppressWarnings("unchecked")
                @Override
                public void publishResults(CharSequence constraint, FilterResults results) {
                    List<HouseDetail2.FamilyInfo.FamilyUnit> items = (List<HouseDetail2.FamilyInfo.FamilyUnit>) results.values;
                    // Replaces the displayed items with the filtered subset. The master list set
                    // in setNewData is untouched.
                    replaceData(items);
                }
            };
        }

        @Override
        public void convert(BaseViewHolder helper, HouseDetail2.FamilyInfo.FamilyUnit dataItem) {
            SimpleDraweeView imageView = helper.findView(R.id.floor_plan);
            imageView.setImageURI(dataItem.getFloorPlan());
            String layout = "";
            if (!TextUtils.isEmpty(dataItem.getRoom())) {
                layout += dataItem.getRoom() + getContext().getResources().getString(R.string.room);
            }
            if (!TextUtils.isEmpty(dataItem.getHall())) {
                layout += dataItem.getHall() + getContext().getResources().getString(R.string.hall);
            }
            if (!TextUtils.isEmpty(dataItem.getToilet())) {
                layout += dataItem.getToilet() + getContext().getResources().getString(R.string.toilet);
            }
            helper.setText(R.id.house_type, layout);
            helper.setText(R.id.sale_status, dataItem.getSaleStatus());
            int type = dataItem.getProductType();
            String[] typeNames = getContext().getResources().getStringArray(R.array.product_types);
            // Product types 1–6 map to product_types indexes 0–5. Outside that range the view's
            // existing text is left as it is.
            if (type - 1 >= 0 && type <= 6) {
                helper.setText(R.id.product_type, typeNames[type - 1]);
            }

            helper.setText(R.id.area, String.format(getContext().getResources().getString(R.string.format_house_area), dataItem.getFamilyArea()));
            helper.setText(R.id.orientation, String.format(getContext().getResources().getString(R.string.format_orientation), dataItem.getFamilyOrientation()));
            // The average-price view is hidden when the value is empty. Its text is still
            // formatted either way.
            helper.setGone(R.id.average_price, TextUtils.isEmpty(dataItem.getAverage()));
            helper.setText(R.id.average_price, String.format(getContext().getResources().getString(R.string.format_house_average_price), dataItem.getAverage()));
        }
    }
}
