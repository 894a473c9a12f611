/*
 * Shows one customer's detail screen. The header holds the avatar, a class-level icon, the name
 * and a masked contact phone with a visibility toggle. Below it are two summary sections built
 * from slash-joined fields and a two-page tab pager. onCreateView binds the views, creates the
 * presenter, hands it the arguments stored by newInstance and starts loadDetail. The presenter
 * then calls back through the DeviceListView methods to render data or open other screens. An
 * EventBus ReportApiHolder event, or an OK result for request code 102, finishes the host
 * activity.
 */
package app.customer.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brinoza.sdk.ui.widget.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;
import com.netease.nim.uikit.api.NimUIKit;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import app.ArrayRes;
import app.IdRes;
import app.LayoutRes;
import app.ResourceIds;
import app.StringRes;
import app.account.api.AccountRouter;
import app.account.model.Account;
import remote.api.ApiBase;
import remote.api.RemoteDataSourceImpl;
import app.progress.list.ProgressFragment;
import app.report.api.ReportApiHolder;
import app.customer.ui.CustomerProjectsFragment;
import app.data.model.CustomerResponse;
import app.dialog.ui.BaseDialogFragment;
import app.launcher.CardDetailLauncher;
import app.launcher.PhoneMasker;
import app.ui.magnet.MagnetImageView;
import app.ui.magnet.MagnetView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import router.request.PostcardRequest;

/**
 * Every view field is assigned in onCreateView, so any callback that arrives before it, or after
 * the view is destroyed, would touch null views.
 */
public class CustomerDetailFragment extends BaseDialogFragment implements DeviceListView {

  public ImageView levelIcon;
  public TextView genderView;
  public ImageView privacyToggle;
  public LinearLayout contactSection;
  public TextView contactText;
  public LinearLayout remarkSection;
  public TextView remarkText;
  public View divider;
  public TabLayout tabLayout;
  public NoScrollViewPager viewPager;
  public TextView nameView;
  public SimpleDraweeView avatarView;
  public ImageView chatButton;

  /**
   * Replaced by a new adapter each time showDeviceList runs.
   */
  public DetailPagerAdapter pagerAdapter;
  public DeviceListPresenter presenter;

  /**
   * Closes the host activity directly, without going through the presenter.
   */
  private void onBackClicked(View view) {
    getActivity().finish();
  }

  /**
   * presenter.refresh opens the customer add route only after the detail has loaded.
   */
  private void onAddCustomerClicked(View view) {
    presenter.refresh();
  }

  /**
   * presenter.hideLoading flips the customer's selected flag and calls showDeviceStatus back with
   * the new state.
   */
  private void onPrivacyClicked(View view) {
    presenter.hideLoading();
  }

  /**
   * presenter.onBack passes the contact phone to showMessage, which hands it to
   * CardDetailLauncher.
   */
  private void onCallClicked(View view) {
    presenter.onBack();
  }

  /**
   * presenter.loadMore calls showDialog with the customer's id and name once the detail has
   * loaded.
   */
  private void onChatClicked(View view) {
    presenter.loadMore();
  }

  /**
   * true selects the tab at index 1 and false the tab at index 0, so at least two tabs must
   * already be added.
   */
  private void selectTab(boolean isCustomerTab) {
    tabLayout.getTabAt(isCustomerTab ? 1 : 0).select();
  }

  /**
   * The keys written here are the ones onCreateView reads back, so both places must use the same
   * strings.
   */
  public static CustomerDetailFragment newInstance(String customerId,
      boolean changePosition) {
    Bundle args = new Bundle();
    args.putString("customerId", customerId);
    args.putBoolean("changePosition", changePosition);
    CustomerDetailFragment fragment = new CustomerDetailFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * When showFull is false the phone goes through PhoneMasker.maskDigits with the account's
   * hidden-phone, view-full-number and digit settings; when it is true the raw phone is shown. The
   * toggle icon is swapped to match.
   */
  @Override public void showDeviceStatus(boolean showFull, String phone) {
    Account account = AccountRouter.getService().getAccount();
    genderView.setText(!showFull
        ? PhoneMasker.maskDigits(getContext(), account.getHiddenPhone(), account.getViewFullNumber(),
        account.getDigit(), phone)
        : phone);
    privacyToggle.setImageDrawable(showFull ? getResources().getDrawable(ResourceIds.ic_customer_selected)
        : getResources().getDrawable(ResourceIds.ic_customer_unselected));
  }

  /**
   * Request code 102 ties this launch to the check in onActivityResult.
   */
  @Override public void showDeviceName(String masterId) {
    DefaultUriRequest from = new PostcardRequest(this, "/start_customer_add");
    from.putExtra("customerId", masterId);
    from.activityRequestCode(102);
    Router.startUri(from);
  }

  /**
   * Opens the report route with the customer's name and phone as extras.
   */
  @Override public void showDeviceInfo(String message, String phone) {
    DefaultUriRequest from = new PostcardRequest(this, "/start_report");
    from.putExtra("name", message);
    from.putExtra("phone", phone);
    Router.startUri(from);
  }

  @Override public void setRefreshing(boolean refreshing) {
    // Posting defers the selection to the tab layout's message queue instead of running it inside
    // the presenter's call. The tabs were added in onCreateView before loadDetail calls this.
    tabLayout.post(() -> selectTab(refreshing));
  }

  @Override public void showDeviceType(CustomerResponse.CustomerInfo customerInfo) {
    avatarView.setImageURI(customerInfo.getCustomerImg());
    String level = customerInfo.getCustomerClass();
    // A switch on a String throws NullPointerException if getCustomerClass returns null.
    switch (level) {
      case "0":
        levelIcon.setImageResource(ResourceIds.ic_customer_item_class_level1);
        levelIcon.setVisibility(View.VISIBLE);
        break;
      case "1":
        levelIcon.setImageResource(ResourceIds.ic_customer_item_class_level2);
        levelIcon.setVisibility(View.VISIBLE);
        break;
      case "2":
        levelIcon.setImageResource(ResourceIds.ic_customer_item_class_level3);
        levelIcon.setVisibility(View.VISIBLE);
        break;
      default:
        // Any other value, including an empty string, hides the icon but keeps its space, because
        // the view is made INVISIBLE rather than GONE.
        levelIcon.setVisibility(View.INVISIBLE);
        break;
    }
    nameView.setText(customerInfo.getCustomerName());
    // A way of "1", or any value not listed, falls to default and clears the left drawable.
    switch (customerInfo.getWay()) {
      case "0":
        genderView.setCompoundDrawablesWithIntrinsicBounds(ResourceIds.ic_customer_item_way_express, 0, 0, 0);
        break;
      case "2":
        genderView.setCompoundDrawablesWithIntrinsicBounds(ResourceIds.ic_customer_item_way_wechat, 0, 0, 0);
        break;
      case "3":
        genderView.setCompoundDrawablesWithIntrinsicBounds(ResourceIds.ic_customer_item_way_defang, 0, 0, 0);
        break;
      default:
        genderView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        break;
    }
    Account account = AccountRouter.getService().getAccount();
    // The phone is always shown masked on first render; showDeviceStatus can later replace it with
    // the full number.
    genderView.setText(PhoneMasker.maskDigits(getContext(), account.getHiddenPhone(),
        account.getViewFullNumber(), account.getDigit(), customerInfo.getContactPhone1()));
    // The toggle is shown only if both account flags are set, the normalized role is not 2 and the
    // phone is non-empty. Integer.parseInt throws NumberFormatException on a non-numeric role. If
    // the test fails, the toggle keeps whatever visibility the layout gives it.
    if (PhoneMasker.bothFlagsSet(account.getHiddenPhone(), account.getViewFullNumber())
        && (2 != Account.normalizeType(Integer.parseInt(account.getRole())))
        && !TextUtils.isEmpty(customerInfo.getContactPhone1())) {
      privacyToggle.setVisibility(View.VISIBLE);
      privacyToggle.setImageDrawable(customerInfo.isSelected() ? getResources().getDrawable(ResourceIds.ic_customer_selected)
          : getResources().getDrawable(ResourceIds.ic_customer_unselected));
    }
    // Each non-empty part is appended with a trailing slash. For example, city "A", an empty
    // apartment and area "90" give "A/90/", which is shown as "A/90".
    String contact = "";
    contact = contact + joinWithSlash(customerInfo.getBuyingCity());
    contact = contact + joinWithSlash(customerInfo.getIntentionApartmentStr());
    contact = contact + joinWithSlash(customerInfo.getIntentionAreaStr());
    // The price is added only when both bounds are present, max first: max "300" and min "200"
    // give "300-200/".
    if (!TextUtils.isEmpty(customerInfo.getPriceMax()) && !TextUtils.isEmpty(
        customerInfo.getPriceMin())) {
      contact = contact + joinWithSlash(customerInfo.getPriceMax() + "-" + customerInfo.getPriceMin());
    }
    contact = contact + joinWithSlash(customerInfo.getIntentionTypeStr());
    contact = contact + joinWithSlash(customerInfo.getIntentionFitmentStr());
    if (!TextUtils.isEmpty(contact)) {
      contactSection.setVisibility(View.VISIBLE);
      // Drop the trailing separator
      contactText.setText(contact.substring(0, contact.length() - 1));
      ((LinearLayout.LayoutParams) divider.getLayoutParams()).topMargin =
          (int) (getResources().getDisplayMetrics().density * 16F);
    }

    String remark = "";
    remark = remark + joinWithSlash(customerInfo.getCustomerCity());
    remark = remark + joinWithSlash(customerInfo.getCustomerOccupation());
    remark = remark + joinWithSlash(customerInfo.getCustomerFocus());
    remark = remark + joinWithSlash(customerInfo.getIntentionalBuilding());
    remark = remark + joinWithSlash(customerInfo.getPaymentMethod());
    // "1" maps to StringRes.s2 and "0" to StringRes.r2. Any other value, null included, becomes an
    // empty string, which joinWithSlash skips.
    String decision = "0".equals(customerInfo.getHasDecision()) ? getString(StringRes.r2) : "";
    remark = remark + joinWithSlash("1".equals(customerInfo.getHasDecision()) ? getString(
        StringRes.s2) : decision);
    remark = remark + joinWithSlash(customerInfo.getResistance());
    remark = remark + joinWithSlash(customerInfo.getObjective());

    if (!TextUtils.isEmpty(remark)) {
      remarkSection.setVisibility(View.VISIBLE);
      // A non-empty remark always ends in a slash from joinWithSlash, so this removes exactly that
      // character.
      remarkText.setText(remark.substring(0, remark.length() - 1));
      ((LinearLayout.LayoutParams) divider.getLayoutParams()).topMargin =
          (int) (getResources().getDisplayMetrics().density * 16F);
    }
  }

  @Override public void showMessage(String message) {
    CardDetailLauncher.launch(getContext(), message);
  }

  /**
   * TextUtils.isEmpty treats null as empty, so null and "" both return "" and add nothing to the
   * joined text.
   */
  public final String joinWithSlash(String value) {
    return !TextUtils.isEmpty(value) ? value + "/" : "";
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 102 is the request code used when opening the customer edit page
    if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
      // The ApiBase event is posted before the activity finishes, so subscribers hear about the
      // edit even though this screen closes.
      EventBus.getDefault().post(new ApiBase());
      getActivity().finish();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(LayoutRes.Y, container, false);
    // Registered here and unregistered in onDestroyView, so events are only received while the
    // view exists.
    EventBus.getDefault().register(this);
    view.findViewById(IdRes.Q0).setOnClickListener(v -> onBackClicked(v));
    view.findViewById(IdRes.l1).setOnClickListener(v -> onAddCustomerClicked(v));
    avatarView = (SimpleDraweeView) view.findViewById(IdRes.s1);
    levelIcon = (ImageView) view.findViewById(IdRes.w1);
    nameView = (TextView) view.findViewById(IdRes.J8);
    genderView = (TextView) view.findViewById(IdRes.l9);
    privacyToggle = (ImageView) view.findViewById(IdRes.n1);
    privacyToggle.setOnClickListener(v -> onPrivacyClicked(v));
    contactSection = (LinearLayout) view.findViewById(IdRes.H2);
    contactText = (TextView) view.findViewById(IdRes.t7);
    remarkSection = (LinearLayout) view.findViewById(IdRes.C3);
    remarkText = (TextView) view.findViewById(IdRes.o9);
    divider = view.findViewById(IdRes.i4);
    chatButton = (ImageView) view.findViewById(IdRes.B1);
    view.findViewById(IdRes.E1).setOnClickListener(v -> onCallClicked(v));
    chatButton.setOnClickListener(v -> onChatClicked(v));
    tabLayout = (TabLayout) view.findViewById(IdRes.L5);
    // Tab selection drives the pager. The pager is not swipeable by name, so the tabs are the way
    // pages change here.
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
      }

      @Override public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override public void onTabReselected(TabLayout.Tab tab) {

      }
    });
    tabLayout.setTabMode(TabLayout.MODE_FIXED);
    // This must be assigned before the tabs are added below. Adding the first tab to an empty
    // TabLayout selects it, which fires the listener above and calls viewPager.setCurrentItem.
    viewPager = (NoScrollViewPager) view.findViewById(IdRes.Ob);
    // One tab is built for each entry in the array. The adapter always reports two pages, and
    // selectTab uses indexes 0 and 1.
    List<String> tabs = Arrays.asList(
        getContext().getResources().getStringArray(ArrayRes.x));
    for (int i = 0; i < tabs.size(); i++) {
      TabLayout.Tab tab = tabLayout.newTab();
      View tabView = LayoutInflater.from(getActivity()).inflate(LayoutRes.v0, null);
      ((TextView) tabView.findViewById(IdRes.bb)).setText(tabs.get(i));
      tab.setCustomView(tabView);
      tabLayout.addTab(tab);
    }

    // Adds a floating MagnetImageView to the activity, anchored bottom-end with a 15dp end margin
    // and a 75dp bottom margin. A click calls presenter.reloadDevices, which opens the report
    // route once the detail has loaded.
    MagnetImageView childView = new MagnetImageView(getContext());
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    params.gravity = Gravity.END | Gravity.BOTTOM;
    params.setMargins(0, 0, (int) (getResources().getDisplayMetrics().density * 15F),
        (int) (getResources().getDisplayMetrics().density * 75F));
    childView.setLayoutParams(params);
    childView.setMagnetViewListener(new MagnetView.MagnetListener() {
      @Override public void onMagnetClick(MagnetView magnetView) {
        presenter.reloadDevices();
      }
    });
    MagnetView.addToActivity(getActivity(), childView);
    // The chat entry is hidden for this one account
    if ("b56772e9bf444296b6cda73249057b38".equals(AccountRouter.getService().getAccount().getId())) {
      chatButton.setVisibility(View.GONE);
    }

    // updateDevice must run before loadDetail, because loadDetail reads the stored customerId and
    // changePosition.
    presenter = new CustomerDetailPresenter(this, new RemoteDataSourceImpl());
    presenter.updateDevice(getArguments().getString("customerId"),
        getArguments().getBoolean("changePosition"));
    presenter.loadDetail();
    return view;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
    // Releases the presenter together with the view, matching its creation in onCreateView.
    presenter.release();
  }

  /**
   * Delivered on the main thread. Any ReportApiHolder posted while registered closes the host
   * activity.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(ReportApiHolder event) {
    getActivity().finish();
  }

  /**
   * startSendMessage is called with an empty string before the peer-to-peer chat with the given
   * account id and name opens.
   */
  @Override public void showDialog(String accountId, String name) {
    NimUIKit.startSendMessage("");
    NimUIKit.startP2PSession(getContext(), accountId, name);
  }

  @Override public void showDeviceList(ArrayList<CustomerResponse.ProjectStatus> deviceInfos, String id) {
    // The child fragment manager scopes the page fragments to this fragment.
    pagerAdapter = new DetailPagerAdapter(getChildFragmentManager(), deviceInfos, id);
    viewPager.setAdapter(pagerAdapter);
  }

  /**
   * Serves two fixed pages: the progress list built from the project statuses, and the customer's
   * projects.
   */
  public static class DetailPagerAdapter extends FragmentPagerAdapter {

    public final ArrayList<CustomerResponse.ProjectStatus> items;
    public final String customerId;

    public DetailPagerAdapter(FragmentManager fm,
        ArrayList<CustomerResponse.ProjectStatus> deviceInfo, String id) {
      // Behavior 1 is FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the
      // visible page reaches the resumed state.
      super(fm, 1);
      this.items = deviceInfo;
      this.customerId = id;
    }

    /**
     * Position 0 is the progress list; every other position returns the projects page.
     */
    @Override public Fragment getItem(int position) {
      switch (position) {
        case 0:
          return ProgressFragment.newInstance(items);
        default:
          return CustomerProjectsFragment.newInstance(customerId);
      }
    }

    /**
     * The page count is fixed at two whatever the size of items.
     */
    @Override public int getCount() {
      return 2;
    }
  }
}
