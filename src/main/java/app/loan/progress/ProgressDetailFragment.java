/*
 * Shows the detail screen for one record whose id arrives in the fragment arguments, and lets the
 * user act on it. onCreateView binds every view, wires the click handlers and then creates and
 * starts a ProgressPresenter backed by ProgressDataSourceImpl. The presenter drives the screen
 * back through the DetailView callbacks: header info, step markers, up to four dynamically built
 * detail sections and an action menu. Most actions either forward to the presenter or open another
 * screen through Router with a PostcardRequest path and extras. EventBus is registered while the
 * view exists; result events from other screens are re-posted as a Position event and then the
 * hosting activity is finished.
 */
package app.loan.progress;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brinoza.business.city.widget.BottomPicker;
import com.brinoza.business.city.widget.SmartDialog;
import com.netease.nim.uikit.api.NimUIKit;

import app.R;
import app.account.api.AccountRouter;
import app.account.model.Account;
import app.data.model.KeyValueItem;
import app.data.model.OrderDetail;
import app.dialog.ui.BaseDialogFragment;
import app.launcher.CardDetailLauncher;
import app.launcher.JsonListParser;
import app.launcher.PhoneMasker;
import app.loan.progress.data.Position;
import app.loan.progress.data.ProgressDataSourceImpl;
import app.reason.data.ReasonResult;
import app.report.api.ReportApiHolder;
import app.share.api.PictureApiHolder;
import g.i.a.b.q.trade.data.IntHolder;
import app.visit.report.remote.ResultEvent;
import com.sankuai.waimai.router.Router;
import router.request.PostcardRequest;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the DetailView of the presenter. Every UI change made on the presenter's behalf goes
 * through the overridden callbacks below, and all user input is forwarded to the presenter.
 */
public class ProgressDetailFragment extends BaseDialogFragment implements DetailView {

    public SimpleDraweeView coverImage;
    public TextView titleText;
    public TextView agreementText;
    public NestedScrollView scrollView;
    public LinearLayout ownerRow;
    public TextView projectNameText;
    public TextView phoneText;
    public ImageView phoneEyeIcon;
    public TextView warningText;
    /**
     * Step markers exist twice, once in the owner row and once in the status row.
     * firstTabIcon/firstTabText and firstTabBadge/firstTabLabel form the two copies of step one,
     * and the show*List methods update both copies together.
     */
    public ImageView firstTabIcon;
    public ImageView secondTabIcon;
    /**
     * Pairs with thirdTabText for step three, while thirdTabIcon further down pairs with
     * thirdTabLabel; the names differ from the other two steps but the role is the same.
     */
    public ImageView thirdTabIconLeft;
    public TextView firstTabText;
    public TextView secondTabText;
    public TextView thirdTabText;
    public RelativeLayout statusRow;
    public TextView customerNameText;
    public TextView projectCodeText;
    public TextView remarkText;
    public ImageView firstTabBadge;
    public ImageView secondTabBadge;
    public ImageView thirdTabIcon;
    public TextView firstTabLabel;
    public TextView secondTabLabel;
    public TextView thirdTabLabel;
    public TextView noteText;
    public TextView codeText;
    public TextView timeText;
    /**
     * Containers for the four dynamic detail sections. addSections fills them by section type 1 to
     * 4 and makes the one it fills visible.
     */
    public LinearLayout fourthSection;
    public LinearLayout thirdSection;
    public LinearLayout secondSection;
    public LinearLayout firstSection;
    public TextView confirmButton;
    public CardView listCard;
    /**
     * Horizontal row that showRecordList fills with one weighted tag per menu item when there is
     * more than one item.
     */
    public LinearLayout showTagPicker;
    /**
     * Created in onCreateView and detached in onDestroyView; every click handler depends on it
     * being non-null, so handlers must not fire before onCreateView has run.
     */
    public ProgressView presenter;
    /**
     * Single-column picker; showTags feeds it a plain list, and a selection is handled by
     * onPickerSelected.
     */
    public BottomPicker<String> picker;

    /**
     * Stores the id under "progressId" and the button flag under "isShowButton". onCreateView
     * reads both keys from getArguments() without a null check, so the fragment has to be created
     * through this factory or given the same arguments.
     */
    public static ProgressDetailFragment newInstance(String code, boolean show) {
        Bundle args = new Bundle();
        args.putString("progressId", code);
        args.putBoolean("isShowButton", show);
        ProgressDetailFragment fragment = new ProgressDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Finishes the whole hosting activity rather than only removing this fragment.
     */
    private void onBackClick(View view) {
        getActivity().finish();
    }

    private void onCopyOrderIdClick(View view) {
        presenter.copyOrderId();
    }

    /**
     * Asks the presenter to flip the customer phone between masked and full; the presenter answers
     * through setDetailVisible, which swaps the eye icon and the text.
     */
    private void onPhoneEyeClick(View view) {
        presenter.toggleProgress();
    }

    /**
     * The text view and the label of a step both map to the same index (1, 2 or 3), so either copy
     * of the marker triggers the same switchTab call.
     */
    private void onFirstTabClick(View view) {
        presenter.switchTab(1);
    }

    private void onCopyContractClick(View view) {
        presenter.copyContractNo();
    }

    private void onRefreshClick(View view) {
        presenter.refreshDetail();
    }

    private void onCopyTransactionClick(View view) {
        presenter.copyTransactionId();
    }

    private void onFirstTabLabelClick(View view) {
        presenter.switchTab(1);
    }

    private void onSecondTabLabelClick(View view) {
        presenter.switchTab(2);
    }

    private void onThirdTabLabelClick(View view) {
        presenter.switchTab(3);
    }

    private void onSecondTabClick(View view) {
        presenter.switchTab(2);
    }

    private void onThirdTabClick(View view) {
        presenter.switchTab(3);
    }

    /**
     * The confirm button is only shown by showRecordList when exactly one menu item exists, so
     * this handler acts on that single item.
     */
    private void onConfirmClick(View view) {
        presenter.handleFirstAction();
    }

    /**
     * Used as the right-button listener of the cancel dialog built in showCancelDialog, not as a
     * direct view click.
     */
    private void onCallClick(View view) {
        presenter.reloadInfo();
    }

    /**
     * Only the first index is used because showTags supplies a single column, with null passed for
     * the second and third columns.
     */
    private void onPickerSelected(int index, int index2, int index3) {
        presenter.copyItemAt(index);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_progress, container, false);
        // Registration here is balanced by the unregister in onDestroyView; the @Subscribe
        // handlers at the end only receive events in between.
        EventBus.getDefault().register(this);
        // When the caller asked for no button, the whole bottom bar is removed from layout instead
        // of being left as empty space.
        if (!getArguments().getBoolean("isShowButton")) {
            view.findViewById(R.id.bottom_button_layout).setVisibility(View.GONE);
        }
        View titleBar = view.findViewById(R.id.title_bar);
        titleBar.findViewById(R.id.back_button).setOnClickListener(this::onBackClick);
        ((TextView) titleBar.findViewById(R.id.title_text)).setText(R.string.order_detail);
        coverImage = view.findViewById(R.id.cover_image);
        titleText = view.findViewById(R.id.detail_title_text);
        agreementText = view.findViewById(R.id.agreement_text);
        view.findViewById(R.id.order_id_layout).setOnClickListener(this::onCopyOrderIdClick);
        scrollView = view.findViewById(R.id.scroll_view);
        ownerRow = view.findViewById(R.id.owner_layout);
        projectNameText = view.findViewById(R.id.project_name_text);
        phoneText = view.findViewById(R.id.phone_text);
        phoneEyeIcon = view.findViewById(R.id.eye_image);
        phoneEyeIcon.setOnClickListener(this::onPhoneEyeClick);
        warningText = view.findViewById(R.id.warning_text);
        firstTabIcon = view.findViewById(R.id.first_tab_icon);
        secondTabIcon = view.findViewById(R.id.second_tab_icon);
        thirdTabIconLeft = view.findViewById(R.id.third_tab_icon_left);
        firstTabText = view.findViewById(R.id.first_tab_text);
        secondTabText = view.findViewById(R.id.second_tab_text);
        thirdTabText = view.findViewById(R.id.third_tab_text);
        view.findViewById(R.id.contract_layout).setOnClickListener(this::onCopyContractClick);
        view.findViewById(R.id.refresh_layout).setOnClickListener(this::onRefreshClick);
        statusRow = view.findViewById(R.id.status_layout);
        customerNameText = view.findViewById(R.id.customer_name_text);
        projectCodeText = view.findViewById(R.id.project_code_text);
        remarkText = view.findViewById(R.id.remark_text);
        firstTabBadge = view.findViewById(R.id.first_tab_badge);
        secondTabBadge = view.findViewById(R.id.second_tab_badge);
        thirdTabIcon = view.findViewById(R.id.third_tab_icon);
        firstTabLabel = view.findViewById(R.id.first_tab_label);
        secondTabLabel = view.findViewById(R.id.second_tab_label);
        thirdTabLabel = view.findViewById(R.id.third_tab_label);
        noteText = view.findViewById(R.id.note_text);
        codeText = view.findViewById(R.id.code_text);
        timeText = view.findViewById(R.id.time_text);
        view.findViewById(R.id.transaction_layout).setOnClickListener(this::onCopyTransactionClick);
        // Each of the six step views gets its own handler, so both copies of a step marker are
        // tappable.
        thirdTabText.setOnClickListener(this::onThirdTabClick);
        firstTabLabel.setOnClickListener(this::onFirstTabLabelClick);
        secondTabLabel.setOnClickListener(this::onSecondTabLabelClick);
        thirdTabLabel.setOnClickListener(this::onThirdTabLabelClick);
        firstTabText.setOnClickListener(this::onFirstTabClick);
        secondTabText.setOnClickListener(this::onSecondTabClick);
        fourthSection = view.findViewById(R.id.fourth_section);
        thirdSection = view.findViewById(R.id.third_section);
        secondSection = view.findViewById(R.id.second_section);
        firstSection = view.findViewById(R.id.first_section);
        confirmButton = view.findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(this::onConfirmClick);
        listCard = view.findViewById(R.id.list_card);
        showTagPicker = view.findViewById(R.id.tag_layout);
        // The picker is built once per view creation and reused by every showTags call.
        picker = new BottomPicker<>(getContext());
        picker.setTitle(R.string.picker_copy_title);
        picker.setOnSelectListener(this::onPickerSelected);
        // The presenter is created and started only after every view field has been assigned,
        // because its callbacks write straight into those fields.
        presenter = new ProgressPresenter(this, new ProgressDataSourceImpl());
        // Passes the record id from the arguments to the presenter before start(), since start()
        // is what triggers the load.
        presenter.setCode(getArguments().getString("progressId"));
        presenter.start();
        return view;
    }

    @Override
    public void onDestroyView() {
        // detachView runs after the superclass teardown so the presenter stops calling back into
        // views that no longer exist; the picker is dismissed as well so it does not outlive the
        // view.
        super.onDestroyView();
        presenter.detachView();
        EventBus.getDefault().unregister(this);
        if (picker != null) {
            picker.dismiss();
        }
    }

    /**
     * Marks step one as reached in both copies of the marker: dark #333333 text, the done icon and
     * the step-one top drawable.
     */
    @Override
    public void showItemList() {
        firstTabText.setTextColor(Color.parseColor("#333333"));
        firstTabIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ic_step_done));
        firstTabText.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_step_first, 0, 0);
        firstTabLabel.setTextColor(Color.parseColor("#333333"));
        firstTabBadge.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ic_step_done));
        firstTabLabel.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_step_first, 0, 0);
    }

    /**
     * Same as showItemList for step two, again updating both the text/icon pair and the
     * label/badge pair.
     */
    @Override
    public void showHistoryList() {
        secondTabText.setTextColor(Color.parseColor("#333333"));
        secondTabIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ic_step_done));
        secondTabText.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_step_second, 0, 0);
        secondTabLabel.setTextColor(Color.parseColor("#333333"));
        secondTabBadge.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ic_step_done));
        secondTabLabel.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_step_second, 0, 0);
    }

    /**
     * Same for step three; here thirdTabIconLeft belongs to the text copy and thirdTabIcon to the
     * label copy.
     */
    @Override
    public void showNoticeList() {
        thirdTabText.setTextColor(Color.parseColor("#333333"));
        thirdTabIconLeft.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ic_step_done));
        thirdTabText.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_step_third, 0, 0);
        thirdTabLabel.setTextColor(Color.parseColor("#333333"));
        thirdTabIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ic_step_done));
        thirdTabLabel.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_step_third, 0, 0);
    }

    /**
     * Fills the header from OrderDetail. It picks which row to show by role, builds the attachment
     * line, masks the phone, and builds the status or record-time line shared by warningText and
     * remarkText.
     */
    @Override
    public void showProgressInfo(OrderDetail item) {
        // The role string is parsed with Integer.parseInt, so a non-numeric role throws
        // NumberFormatException. After normalisation, type 2 shows only the status row, type 1
        // only the owner row, and any other value hides both.
        int type = Account.normalizeType(Integer.parseInt(AccountRouter.getService().getAccount().getRole()));
        statusRow.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        ownerRow.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        coverImage.setImageURI(item.getInfoData().getProjectListImg());
        titleText.setText(item.getInfoData().getProjectName());
        // The attachment line is only built when there is at least one attachment. With two or
        // more, only the first name is shown, followed by the fixed suffix.
        if (item.getAttacheList() != null && item.getAttacheList().size() > 0) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (item.getAttacheList().size() > 1) {
                builder.append(item.getAttacheList().get(0).getName() + "等");
            } else {
                builder.append(item.getAttacheList().get(0).getName());
            }
            // the last appended character is replaced by a clickable icon
            builder.append(getString(R.string.logistic_express) + getString(R.string.logistic_express));
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_attach_more);
            // The icon is 15 dp square converted to pixels by density; at density 3.0 that is 45
            // by 45 pixels, truncated to int.
            drawable.setBounds(0, 0, (int) (15 * getResources().getDisplayMetrics().density),
                    (int) (15 * getResources().getDisplayMetrics().density));
            ImageSpan span = new ImageSpan(drawable);
            // The image span and the clickable span cover the same final character, so tapping the
            // icon calls presenter.showTags().
            builder.setSpan(span, builder.length() - 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ProgressDetailFragment.this.presenter.showTags();
                }
            }, builder.length() - 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            agreementText.setText(builder);
            // LinkMovementMethod is what lets the ClickableSpan receive taps; without it the icon
            // is drawn but does nothing.
            agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // The same customer name goes into both rows because only one of them is visible for a
        // given role.
        projectNameText.setText(item.getInfoData().getCustomerName());
        customerNameText.setText(item.getInfoData().getCustomerName());
        Account account = AccountRouter.getService().getAccount();
        // maskDigits decides from the account's hidden-phone flag, full-number flag and digit
        // setting how much of the customer phone to hide.
        String phone = PhoneMasker.maskDigits(getContext(), account.getHiddenPhone(), account.getViewFullNumber(),
                account.getDigit(), item.getInfoData().getCustomerPhone());
        // The eye toggle appears only when both account flags are set, the role is not type 2 and
        // a phone exists. It is only ever made visible here, never hidden.
        if (PhoneMasker.bothFlagsSet(account.getHiddenPhone(), account.getViewFullNumber())
                && 2 != Account.normalizeType(Integer.parseInt(account.getRole()))
                && !TextUtils.isEmpty(item.getInfoData().getCustomerPhone())) {
            phoneEyeIcon.setVisibility(View.VISIBLE);
        }
        phoneText.setText(phone);
        projectCodeText.setText(item.getInfoData().getCustomerPhone());
        noteText.setText(item.getInfoData().getUserName());
        codeText.setText(item.getInfoData().getUserPhone());
        // Fills the product_time format with the start time and then the end time, in that order.
        timeText.setText(String.format(getString(R.string.product_time), item.getInfoData().getStartTime(),
                item.getInfoData().getEndTime()));
        SpannableStringBuilder builder2;
        // Status "0" uses a fixed label, adding a colon and the reason when getInvalid() is
        // non-empty; every other status shows the record time instead.
        if ("0".equals(item.getInfoData().getStatus())) {
            builder2 = new SpannableStringBuilder(TextUtils.isEmpty(item.getInvalid()) ? "失效" : "失效:" + item.getInvalid());
            // The status test repeats the outer one, so in effect only role type 1 gets the extra
            // action icon on the status-0 line.
            if ("0".equals(item.getInfoData().getStatus())
                    && 1 == Account.normalizeType(Integer.parseInt(account.getRole()))) {
                builder2.append(getString(R.string.logistic_express) + getString(R.string.logistic_express));
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_invalid_action);
                // The action icon is 62 dp wide and 16 dp high, scaled by density the same way as
                // the attachment icon.
                drawable.setBounds(0, 0, (int) (62 * getResources().getDisplayMetrics().density),
                        (int) (16 * getResources().getDisplayMetrics().density));
                ImageSpan span = new ImageSpan(drawable);
                builder2.setSpan(span, builder2.length() - 1, builder2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder2.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Tapping the action icon sends the fixed menu key "10" through the same
                        // handleAction path used by the menu tags.
                        ProgressDetailFragment.this.presenter.handleAction("10");
                    }
                }, builder2.length() - 1, builder2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            // Formats record_time with getProtectDay(); a null value is formatted as the text
            // "null" by String.format.
            builder2 = new SpannableStringBuilder(String.format(getString(R.string.record_time),
                    item.getInfoData().getProtectDay()));
            if (!TextUtils.isEmpty(item.getInfoData().getProtectDay())) {
                int length = item.getInfoData().getProtectDay().length();
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#F95742"));
                // The red span assumes record_time places the value right after five leading
                // characters. For example, protectDay "12" colours characters 5 to 7, and a format
                // with a shorter prefix would colour the wrong text or throw.
                builder2.setSpan(span, 5, length + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // One builder, spans included, is shown in both rows; only the row matching the role is
        // visible.
        warningText.setText(builder2);
        remarkText.setText(builder2);
        // status 10/20 shows only when a record time exists, otherwise only status 0 is shown
        warningText.setVisibility(("10".equals(item.getInfoData().getStatus()) || "20".equals(item.getInfoData().getStatus())
                ? TextUtils.isEmpty(item.getInfoData().getProtectDay())
                : !"0".equals(item.getInfoData().getStatus())) ? View.GONE : View.VISIBLE);
        // Uses the same rule as warningText, written positively: status "10" or "20" is visible
        // only with a protect day, and any other status is visible only when it is "0". For
        // example, status "10" with protectDay "3" is visible, status "20" with none is hidden,
        // "0" is visible and "5" is hidden.
        remarkText.setVisibility(("10".equals(item.getInfoData().getStatus()) || "20".equals(item.getInfoData().getStatus())
                ? !TextUtils.isEmpty(item.getInfoData().getProtectDay())
                : "0".equals(item.getInfoData().getStatus())) ? View.VISIBLE : View.GONE);
        // Needed on both rows so the status-0 action icon's ClickableSpan responds to taps.
        warningText.setMovementMethod(LinkMovementMethod.getInstance());
        remarkText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Scrolls so the chosen section's top offset within its parent becomes the scroll position.
     * Index 3 targets fourthSection, so thirdSection is never a scroll target, and any other index
     * does nothing.
     */
    @Override
    public void scrollToSection(int index) {
        switch (index) {
            case 1:
                scrollView.scrollTo(0, firstSection.getTop());
                break;
            case 2:
                scrollView.scrollTo(0, secondSection.getTop());
                break;
            case 3:
                scrollView.scrollTo(0, fourthSection.getTop());
                break;
        }
    }

    /**
     * Opens the customer-visit screen via Router, passing the record id and the two names as
     * string extras.
     */
    @Override
    public void showCodeDialog(String progressId, String customerName, String projectName) {
        DefaultUriRequest builder = new PostcardRequest(this, "/start_customer_visit");
        builder.putExtra("progressId", progressId);
        builder.putExtra("customerName", customerName);
        builder.putExtra("projectName", projectName);
        Router.startUri(builder);
    }

    /**
     * Opens the report screen with the customer's name and phone plus the project and rule ids;
     * the extra keys must match what that screen reads.
     */
    @Override
    public void showOfferDialog(String customerName, String customerPhone, String projectId, String projectName, String ruleId) {
        DefaultUriRequest builder = new PostcardRequest(this, "/start_report");
        builder.putExtra("name", customerName);
        builder.putExtra("phone", customerPhone);
        builder.putExtra("projectId", projectId);
        builder.putExtra("projectName", projectName);
        builder.putExtra("ruleId", ruleId);
        Router.startUri(builder);
    }

    /**
     * Builds the action menu. A null or empty list shows nothing. A single item becomes the
     * confirm button unless status is "0". Two or more items become tags in the card, separated by
     * divider views.
     */
    @Override
    public void showRecordList(List<OrderDetail.MenuItem> item, String status) {
        if (item != null && item.size() > 0) {
            if (item.size() == 1) {
                if (!"0".equals(status)) {
                    confirmButton.setVisibility(View.VISIBLE);
                    confirmButton.setText(item.get(0).getMenuName());
                }
            } else {
                // With several items the button stays hidden, and the card plus tag row take over.
                listCard.setVisibility(View.VISIBLE);
                showTagPicker.setVisibility(View.VISIBLE);
                float density = getResources().getDisplayMetrics().density;
                // Each tag gets weight 1 in the row, so the items share the width equally; the
                // text size drops from 15 to 12 once there are five or more items.
                for (int i = 0; i < item.size(); i++) {
                    TextView text = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.tab_icon, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.weight = 1;
                    params.gravity = Gravity.CENTER;
                    text.setLayoutParams(params);
                    text.setText(item.get(i).getMenuName());
                    text.setTextSize(item.size() < 5 ? 15 : 12);
                    // A final copy of the loop index is needed for the lambda, which later passes
                    // it to onTagClick to look up the menu key.
                    final int number = i;
                    text.setOnClickListener(view -> onTagClick(item, number, view));
                    // Only the listed menu keys get a top icon, and unknown keys show text only. A
                    // null key would throw NullPointerException in this string switch.
                    switch (item.get(i).getMenuKey()) {
                        case "0":
                            text.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_menu_key_0, 0, 0);
                            break;
                        case "5":
                            text.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_menu_key_5, 0, 0);
                            break;
                        case "6":
                            text.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_menu_key_6, 0, 0);
                            break;
                        case "20":
                            text.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_menu_key_20, 0, 0);
                            break;
                        case "50":
                            text.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_menu_key_50, 0, 0);
                            break;
                        case "60":
                            text.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_menu_key_60, 0, 0);
                            break;
                        case "601":
                            text.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_menu_key_601, 0, 0);
                            break;
                        case "602":
                            text.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_menu_key_602, 0, 0);
                            break;
                        case "501":
                            text.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_menu_key_501, 0, 0);
                            break;
                    }
                    showTagPicker.addView(text);
                    // Dividers, 0.5 dp by 30 dp, go between tags but not after the last one; for
                    // example, three items add three tags and two dividers.
                    if (i < item.size() - 1) {
                        View line = new View(getContext());
                        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams((int) (0.5d * density),
                                (int) (30 * density));
                        lineParams.gravity = Gravity.CENTER;
                        line.setLayoutParams(lineParams);
                        line.setBackgroundColor(Color.parseColor("#EEEEEE"));
                        showTagPicker.addView(line);
                    }
                }
            }
        }
    }

    /**
     * Opens the deal screen. The "indentity" key is used as-is here and in showOperateDialog, so
     * the receiving screen must read the same spelling.
     */
    @Override
    public void showActionDialog(String preparationId, String identity, String agentId) {
        DefaultUriRequest builder = new PostcardRequest(this, "/start_make_a_bargain");
        builder.putExtra("indentity", identity);
        builder.putExtra("preparationId", preparationId);
        builder.putExtra("agentId", agentId);
        Router.startUri(builder);
    }

    /**
     * Flow items fill section type 4. An empty list leaves that section hidden, and a null list
     * would throw on size().
     */
    @Override
    public void showFlowList(List<OrderDetail.InfoItem> item, String status) {
        if (item.size() > 0) {
            addSections(buildRecordRow(status, 4), item, 4);
        }
    }

    /**
     * Check items fill section type 3 the same way.
     */
    @Override
    public void showCheckList(List<OrderDetail.InfoItem> item, String status) {
        if (item.size() > 0) {
            addSections(buildRecordRow(status, 3), item, 3);
        }
    }

    /**
     * Builds the header row for one section. The status code and the section type pick a label and
     * colour, and for some combinations the account role type matters too. The title is chosen
     * from sectionType alone.
     */
    public final LinearLayout buildRecordRow(String status, int sectionType) {
        Account account = AccountRouter.getService().getAccount();
        int type = Account.normalizeType(Integer.parseInt(account.getRole()));
        LinearLayout row = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.fragment_order_detail_flow_status, null);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView text1 = row.findViewById(R.id.title_text);
        TextView text2 = row.findViewById(R.id.status_text);
        String info = "";
        int color = 0;
        // An unlisted status leaves info empty and color 0, which is fully transparent, so the
        // status text is blank and invisible.
        switch (status) {
            case "0":
                info = String.format(getString(R.string.record_status),
                        sectionType == 1 || sectionType == 2 ? getString(R.string.wait_confirm)
                                : sectionType == 3 ? getString(R.string.verify_to)
                                : getString(R.string.already_make_a_bargain));
                color = Color.parseColor(sectionType == 1 || sectionType == 2 ? "#F95742" : "#32B34D");
                break;
            case "1":
                // Example: status "1" with sectionType 3 and role type 1 gives verify_to in green,
                // while role type 2 gives wait_check in red.
                info = String.format(getString(R.string.record_status),
                        sectionType == 1 ? getString(R.string.wait_verify)
                                : sectionType == 2 ? getString(R.string.confirm_to)
                                : sectionType == 3 ? type == 1 ? getString(R.string.verify_to) : getString(R.string.wait_check)
                                : type == 1 ? getString(R.string.already_make_a_bargain) : getString(R.string.wait_make_a_bargain));
                color = Color.parseColor(sectionType == 1 || sectionType == 2 || type == 1 ? "#32B34D" : "#F95742");
                break;
            case "2":
                info = String.format(getString(R.string.record_status),
                        sectionType == 1 ? getString(R.string.already_verify)
                                : sectionType == 2 ? getString(R.string.arrive_over)
                                : sectionType == 3 ? getString(R.string.already_check)
                                : type == 1 ? getString(R.string.already_make_a_bargain) : getString(R.string.not_make_a_bargain));
                // Green only for sections 3 or 4, and for section 4 only with role type 1. For
                // example, status "2", section 4, role 2 gives not_make_a_bargain in grey #999999.
                color = Color.parseColor(sectionType != 1 && sectionType != 2 && (sectionType == 3 || type == 1) ? "#32B34D" : "#999999");
                break;
            case "3":
                info = String.format(getString(R.string.record_status),
                        sectionType == 1 ? getString(R.string.wait_verify)
                                : sectionType == 2 ? getString(R.string.arrive_over)
                                : sectionType == 3 ? (type == 1 ? getString(R.string.verify_to) : getString(R.string.checked_to))
                                : getString(R.string.deal_to));
                // Since sectionType != 3 already covers sections 1, 2 and 4, the colour is grey
                // only for section 3 with a role type other than 1; everything else is green.
                color = Color.parseColor(sectionType == 1 || sectionType == 2 || sectionType != 3 || type == 1 ? "#32B34D" : "#999999");
                break;
            case "4":
                info = String.format(getString(R.string.record_status),
                        sectionType == 2 ? getString(R.string.pay_loan)
                                : type == 1 ? getString(R.string.already_make_a_bargain) : getString(R.string.make_a_bargain));
                color = Color.parseColor(sectionType == 2 || type == 1 ? "#32B34D" : "#F95742");
                break;
            case "5":
                info = String.format(getString(R.string.record_status),
                        type == 1 ? getString(R.string.already_make_a_bargain) : getString(R.string.already_loan));
                color = Color.parseColor(type == 1 ? "#32B34D" : "#999999");
                break;
            case "6":
                info = String.format(getString(R.string.record_status),
                        getString(R.string.invalid_order));
                color = Color.parseColor("#999999");
                break;
            case "9":
                info = String.format(getString(R.string.record_status),
                        getString(R.string.already_make_a_bargain));
                color = Color.parseColor("#32B34D");
                break;
        }
        text2.setText(info);
        text2.setTextColor(color);
        // Section types outside 1 to 4 get an empty title.
        text1.setText(sectionType == 1 ? "报备" : sectionType == 2 ? "到访" : sectionType == 3 ? "认筹" : sectionType == 4 ? "成交" : "");
        return row;
    }

    /**
     * Turns each InfoItem into a view chosen by its value type: an image strip, a JSON key/value
     * group, an explain row, or a default key/value row. It appends them to the header row, then
     * places that row in the section container for the given type and makes the container visible.
     */
    public final void addSections(LinearLayout target, List<OrderDetail.InfoItem> list, int type) {
        Account account = AccountRouter.getService().getAccount();
        // name is declared outside the loop, so a "name" entry from an earlier JSON item is still
        // available to the eye toggles of later rows and items.
        String name = "";
        for (int i = 0; i < list.size(); i++) {
            View section;
            if ("img".equals(list.get(i).getValueType())) {
                section = LayoutInflater.from(getContext()).inflate(R.layout.view_order_detail_flow_status_image, null);
                section.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                section.setPadding((int) (16 * getResources().getDisplayMetrics().density), 0, 0, 0);
                ((TextView) section.findViewById(R.id.key_text)).setText(list.get(i).getKey());
                LinearLayout imageHolder = section.findViewById(R.id.image_container);
                // The value is a pipe-separated list of image URLs. For example, "a|b" yields two
                // thumbnails, and tapping the second opens the preview at index 1 with both URLs.
                final String[] paths = list.get(i).getValue().split("\\|");
                for (int j = 0; j < paths.length; j++) {
                    final int pos = j;
                    View imgView = LayoutInflater.from(getContext()).inflate(R.layout.view_listview_img_flow_item, null);
                    SimpleDraweeView img = imgView.findViewById(R.id.image_view);
                    img.setImageURI(paths[j]);
                    img.setOnClickListener(v -> previewRowImage(pos, paths, v));
                    imageHolder.addView(imgView);
                }
            } else if ("json".equals(list.get(i).getValueType())) {
                section = LayoutInflater.from(getContext()).inflate(R.layout.view_order_detail_flow_status_section, null);
                // When the parsed list is empty, the section is still added, but without layout
                // params or padding and with its container left as the layout defines it.
                List<KeyValueItem> items = JsonListParser.parseList(list.get(i).getValue());
                if (items.size() > 0) {
                    section.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    section.setPadding((int) (16 * getResources().getDisplayMetrics().density), (int) (16 * getResources().getDisplayMetrics().density),
                            (int) (16 * getResources().getDisplayMetrics().density), (int) (16 * getResources().getDisplayMetrics().density));
                    LinearLayout wrapper = section.findViewById(R.id.image_container);
                    wrapper.setVisibility(View.VISIBLE);
                    for (int j = 0; j < items.size(); j++) {
                        if ("img".equals(items.get(j).getValueType())) {
                            // A nested image entry inside the JSON group is rendered as its own
                            // indented grid row, using the same pipe split and preview as
                            // top-level images.
                            final String[] paths = items.get(j).getValue().split("\\|");
                            View gridView = LayoutInflater.from(getContext()).inflate(R.layout.view_order_detail_flow_status_pat, null);
                            gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            gridView.setPadding((int) (16 * getResources().getDisplayMetrics().density), 0, 0, 0);
                            LinearLayout gridWrapper = gridView.findViewById(R.id.grid_container);
                            for (int k = 0; k < paths.length; k++) {
                                final int index = k;
                                View imgView = LayoutInflater.from(getContext()).inflate(R.layout.view_listview_img_flow_item, null);
                                imgView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                SimpleDraweeView img = imgView.findViewById(R.id.image_view);
                                img.setImageURI(paths[k]);
                                img.setOnClickListener(v -> previewJsonImage(index, paths, v));
                                gridWrapper.addView(imgView);
                            }
                            wrapper.addView(gridView);
                        } else {
                            // Captures the index of this entry so toggleEye can fall back to the
                            // entry's raw value when it has no second part.
                            final int pathIndex = j;
                            View item = LayoutInflater.from(getContext()).inflate(R.layout.view_order_detail_flow_status_section_item, null);
                            item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            item.setPadding((int) (16 * getResources().getDisplayMetrics().density), 0,
                                    (int) (16 * getResources().getDisplayMetrics().density), 0);
                            TextView title = item.findViewById(R.id.section_title_text);
                            // Only the first entry of the group shows the outer key as a heading;
                            // later entries show just their own label.
                            title.setVisibility(j == 0 ? View.VISIBLE : View.GONE);
                            title.setText(list.get(i).getKey());
                            TextView sub = item.findViewById(R.id.key_text);
                            TextView val = item.findViewById(R.id.value_text);
                            sub.setText(String.format(getString(R.string.order_detail_label), items.get(j).getKey()));
                            // Role type 1 gets eye toggles and "name" tracking; every other role
                            // takes the plain formatting branch below.
                            if (Account.normalizeType(Integer.parseInt(account.getRole())) == 1) {
                                boolean hasBoth = PhoneMasker.bothFlagsSet(account.getHiddenPhone(), account.getViewFullNumber());
                                // An "eye" value is "first" or "first|second". The first part is
                                // masked, and when a second part exists the first is struck
                                // through and the masked second is shown in a separate view.
                                if ("eye".equals(items.get(j).getValueType()) && hasBoth) {
                                    // A one-element array lets the click lambda keep and flip the
                                    // shown/hidden state across taps.
                                    final boolean[] visible = {false};
                                    final String[] parts = items.get(j).getValue().split("\\|");
                                    String firstPart = PhoneMasker.maskDigits(getContext(), account.getHiddenPhone(),
                                            account.getViewFullNumber(), account.getDigit(), parts[0]);
                                    TextView masked = item.findViewById(R.id.masked_value_text);
                                    ImageView eye = item.findViewById(R.id.eye_image);
                                    eye.setVisibility(View.VISIBLE);
                                    final SpannableStringBuilder spanPart = new SpannableStringBuilder(firstPart);
                                    final String maskedPart;
                                    if (parts.length > 1) {
                                        maskedPart = PhoneMasker.maskDigits(getContext(), account.getHiddenPhone(),
                                                account.getViewFullNumber(), account.getDigit(), parts[1]);
                                        spanPart.setSpan(new StrikethroughSpan(), 0, spanPart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        masked.setText(maskedPart);
                                        masked.setVisibility(View.VISIBLE);
                                        val.setText(firstPart);
                                    } else {
                                        maskedPart = null;
                                    }
                                    val.setText(spanPart);
                                    // The captured name is the most recent "name" value seen
                                    // before this entry; later "name" entries do not affect it.
                                    final String currentName = name;
                                    eye.setOnClickListener(v -> toggleEye(visible, eye, parts, firstPart, spanPart, masked,
                                            maskedPart, val, firstPart, items, pathIndex, currentName, v));
                                } else {
                                    // Values are split on the full-width comma. Within a chunk,
                                    // "old|new" shows old struck through and new in red, with the
                                    // pipe replaced by a space. For example, "A|B，C" shows "A B，C"
                                    // with A struck and B red.
                                    String[] chunks = items.get(j).getValue().split("，");
                                    if ("name".equals(items.get(j).getValueType())) {
                                        // A "name" entry records its first chunk for later eye
                                        // toggles; the value is still displayed normally below.
                                        name = chunks[0];
                                    }
                                    SpannableStringBuilder merged = new SpannableStringBuilder();
                                    for (int k = 0; k < chunks.length; k++) {
                                        SpannableStringBuilder chunk = new SpannableStringBuilder();
                                        int split = chunks[k].indexOf("|");
                                        chunk.append(chunks[k].replace("|", " "));
                                        if (split != -1) {
                                            chunk.setSpan(new StrikethroughSpan(), 0, split, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            ForegroundColorSpan color = new ForegroundColorSpan(Color.parseColor("#F95742"));
                                            // The red span starts one past the pipe position
                                            // because the pipe became a space of the same length,
                                            // so the indices still line up.
                                            chunk.setSpan(color, split + 1, chunk.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        }
                                        // The comma that the split removed is added back between
                                        // chunks, but not after the last one.
                                        if (k != chunks.length - 1) {
                                            chunk.append("，");
                                        }
                                        merged.append(chunk);
                                    }
                                    val.setText(merged);
                                }
                            } else {
                                // Same chunk formatting as the role type 1 branch, but without eye
                                // handling or name tracking.
                                String[] parts = items.get(j).getValue().split("，");
                                SpannableStringBuilder built = new SpannableStringBuilder();
                                for (int k = 0; k < parts.length; k++) {
                                    SpannableStringBuilder piece = new SpannableStringBuilder();
                                    int split = parts[k].indexOf("|");
                                    piece.append(parts[k].replace("|", " "));
                                    if (split != -1) {
                                        piece.setSpan(new StrikethroughSpan(), 0, split, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        ForegroundColorSpan color = new ForegroundColorSpan(Color.parseColor("#F95742"));
                                        piece.setSpan(color, split + 1, piece.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                    if (k != parts.length - 1) {
                                        piece.append("，");
                                    }
                                    built.append(piece);
                                }
                                val.setText(built);
                            }
                            wrapper.addView(item);
                        }
                    }
                }
            } else if ("explain".equals(list.get(i).getValueType())) {
                // Explain rows show the key and value as given, with no splitting or spans.
                section = LayoutInflater.from(getContext()).inflate(R.layout.view_order_detail_flow_status_pay, null);
                section.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                TextView k = section.findViewById(R.id.key_text);
                k.setText(list.get(i).getKey());
                TextView l = section.findViewById(R.id.value_text);
                l.setText(list.get(i).getValue());
            } else {
                section = LayoutInflater.from(getContext()).inflate(R.layout.view_order_detail_flow_status_button, null);
                section.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // The default row has a minimum height of 44 dp and no padding, and shows key and
                // value as plain text.
                section.setMinimumHeight((int) (44 * getResources().getDisplayMetrics().density));
                section.setPadding(0, 0, 0, 0);
                TextView k = section.findViewById(R.id.key_text);
                k.setText(list.get(i).getKey());
                TextView l = section.findViewById(R.id.value_text);
                l.setText(list.get(i).getValue());
            }
            // A line value of "no" hides the row's divider; any other value, including null, keeps
            // it.
            if ("no".equals(list.get(i).getLine())) {
                View line = section.findViewById(R.id.divider_line);
                line.setVisibility(View.GONE);
            }
            target.addView(section);
        }
        // Type 3 goes into thirdSection even though scrollToSection(3) scrolls to fourthSection.
        // Any type outside 1 to 4 builds the rows but never attaches them.
        if (type == 1) {
            firstSection.setVisibility(View.VISIBLE);
            firstSection.addView(target);
        } else if (type == 2) {
            secondSection.setVisibility(View.VISIBLE);
            secondSection.addView(target);
        } else if (type == 3) {
            thirdSection.setVisibility(View.VISIBLE);
            thirdSection.addView(target);
        } else if (type == 4) {
            fourthSection.setVisibility(View.VISIBLE);
            fourthSection.addView(target);
        }
    }

    /**
     * Copies the split URLs into an ArrayList because openPreview passes them on through
     * putStringArrayListExtra, which takes an ArrayList.
     */
    private void previewRowImage(int index, String[] arraydata, View view) {
        ArrayList<String> list = new ArrayList<>(Arrays.asList(arraydata));
        openPreview(index, list);
    }

    private void previewJsonImage(int index, String[] arraydata, View view) {
        ArrayList<String> list = new ArrayList<>(Arrays.asList(arraydata));
        openPreview(index, list);
    }

    /**
     * Flips the stored state, swaps the eye icon and rewrites the value. The call passes the
     * masked first value as both firstMasked and maskedPart, and the masked second value as
     * secondMasked.
     */
    void toggleEye(boolean[] visible, ImageView eye, String[] parts, String firstMasked, SpannableStringBuilder span1,
                           TextView masked, String secondMasked, TextView val, String maskedPart, List<KeyValueItem> items,
                           int pos, String name, View v) {
        visible[0] = !visible[0];
        eye.setImageDrawable(getResources().getDrawable(visible[0] ? R.mipmap.ic_eye_open : R.mipmap.ic_eye_close));
        if (parts.length > 1) {
            // With two parts, the first is shown raw or masked and always struck through; the
            // second, in its own view, is shown raw or masked to match.
            SpannableStringBuilder span = new SpannableStringBuilder(visible[0] ? parts[0] : firstMasked);
            span.setSpan(new StrikethroughSpan(), 0, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            masked.setText(visible[0] ? parts[1] : secondMasked);
            val.setText(span);
        } else {
            val.setText(visible[0] ? parts[0] : maskedPart);
        }
        // Tells the presenter the new state, together with the raw second part if present,
        // otherwise the entry's full raw value, plus the name captured when the row was built.
        presenter.loadProgressDetail(visible[0], parts.length > 1 ? parts[1] : items.get(pos).getValue(), name);
    }

    /**
     * Maps a tag tap to its menu key; the presenter decides the action from that key.
     */
    private void onTagClick(List<OrderDetail.MenuItem> item, int number, View view) {
        presenter.handleAction(item.get(number).getMenuKey());
    }

    /**
     * Opens the image preview screen with the start position and the full URL list.
     */
    public final void openPreview(int index, ArrayList<String> urls) {
        DefaultUriRequest builder = new PostcardRequest(this, "/preview");
        builder.putExtra("position", index);
        builder.putStringArrayListExtra("list", urls);
        Router.startUri(builder);
    }

    /**
     * A confirmation dialog showing the cancel_order text with its buttons swapped. The right
     * button goes to onCallClick, which asks the presenter to reloadInfo.
     */
    @Override
    public void showCancelDialog() {
        SmartDialog dialog = new SmartDialog(getContext());
        SmartDialog.DialogParams params = new SmartDialog.DialogParams();
        params.setInputText(getString(R.string.cancel_order));
        params.setSwapButtons(true);
        params.setRightClickListener(this::onCallClick);
        dialog.bindConfig(params);
        dialog.show();
    }

    /**
     * Loads the strings as the only picker column before showing it; picking an entry leads to
     * presenter.copyItemAt with its index.
     */
    @Override
    public void showTags(List<String> item) {
        picker.setPickerData(item, null, null);
        picker.show();
    }

    /**
     * Opens the project details screen for the given project id.
     */
    @Override
    public void copyOrderNo(String projectId) {
        DefaultUriRequest builder = new PostcardRequest(this, "/start_project_details");
        builder.putExtra("projectId", projectId);
        Router.startUri(builder);
    }

    /**
     * Opens a one-to-one chat with the customer through NimUIKit, using the customer id as the
     * session account and the name as the title.
     */
    @Override
    public void showDetail(String customerId, String customerName) {
        NimUIKit.startSendMessage("");
        NimUIKit.startP2PSession(getContext(), customerId, customerName);
    }

    @Override
    public void showFeeList(List<OrderDetail.InfoItem> item, String status) {
        if (item.size() > 0) {
            addSections(buildRecordRow(status, 1), item, 1);
        }
    }

    /**
     * Shows the message and posts a Position built with no argument before closing the activity,
     * so listeners are notified first.
     */
    @Override
    public void showVerifyCode(String message) {
        showToast(message);
        EventBus.getDefault().post(new Position());
        getActivity().finish();
    }

    /**
     * Opens the recognition screen with the customer and project fields and the preparation id as
     * string extras.
     */
    @Override
    public void showTransferDialog(String customerName, String customerPhone, String projectName, String projectId, String preparationId, String customerId) {
        DefaultUriRequest builder = new PostcardRequest(this, "/start_popular_recognition_chip");
        builder.putExtra("customerId", customerId);
        builder.putExtra("customerName", customerName);
        builder.putExtra("customerPhone", customerPhone);
        builder.putExtra("projectId", projectId);
        builder.putExtra("projectName", projectName);
        builder.putExtra("preparationId", preparationId);
        Router.startUri(builder);
    }

    /**
     * Hands the text to CardDetailLauncher together with the current context.
     */
    @Override
    public void copyText(String text) {
        CardDetailLauncher.launch(getContext(), text);
    }

    /**
     * Opens the refuse screen with the record id, status and identity; it uses the same
     * "indentity" key as showActionDialog.
     */
    @Override
    public void showOperateDialog(String preparationId, String status, String identity) {
        DefaultUriRequest builder = new PostcardRequest(this, "/start_refuse");
        builder.putExtra("indentity", identity);
        builder.putExtra("preparationId", preparationId);
        builder.putExtra("status", status);
        Router.startUri(builder);
    }

    /**
     * The content arrives unmasked. It is masked with the account settings only when hiding, so
     * showing displays it as given.
     */
    @Override
    public void setDetailVisible(boolean visible, String content) {
        phoneEyeIcon.setImageDrawable(getResources().getDrawable(visible ? R.mipmap.ic_eye_open : R.mipmap.ic_eye_close));
        if (!visible) {
            Account account = AccountRouter.getService().getAccount();
            content = PhoneMasker.maskDigits(getContext(), account.getHiddenPhone(),
                    account.getViewFullNumber(), account.getDigit(), content);
        }
        phoneText.setText(content);
    }

    /**
     * Repay items fill section type 2, and an empty list leaves that section hidden.
     */
    @Override
    public void showRepayList(List<OrderDetail.InfoItem> item, String status) {
        if (item.size() > 0) {
            addSections(buildRecordRow(status, 2), item, 2);
        }
    }

    /**
     * Posts Position with code 8 and closes the screen, so whoever listens can refresh.
     */
    @Override
    public void refreshPage() {
        EventBus.getDefault().post(new Position(8));
        getActivity().finish();
    }

    /**
     * Result from the visit report screen: its code is forwarded as a Position and the screen
     * closes. It runs on the main thread and only while the view is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResultEvent event) {
        EventBus.getDefault().post(new Position(event.getCode()));
        getActivity().finish();
    }

    /**
     * Same forwarding for a reason result: its code becomes the Position value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReasonResult event) {
        EventBus.getDefault().post(new Position(event.getCode()));
        getActivity().finish();
    }

    /**
     * Forwards the held int as the Position value, then closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntHolder event) {
        EventBus.getDefault().post(new Position(event.getValue()));
        getActivity().finish();
    }

    /**
     * Closes the screen without posting any Position event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReportApiHolder event) {
        getActivity().finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PictureApiHolder event) {
        // Always posts the fixed code 3 regardless of the event's content.
        EventBus.getDefault().post(new Position(3));
        getActivity().finish();
    }

}
