/*
 * Shows a paged list of AgentCustomer records and lets the user chat with a row's agent or reveal
 * a customer's contact phone. onCreateView builds the list, wires child clicks and starts
 * LorviLorPresenter, which loads pages and calls back into showDynamicList, showEmpty and
 * showListError. Each row is filled by LorviLorAdapter.convert, which reads the current account on
 * every bind to decide how the phone is masked. Tapping the check icon flips the item's checked
 * flag, asks the presenter to publish it and rebinds that row.
 */
package app.lorvilor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.R;
import app.account.api.AccountRouter;
import app.account.model.Account;
import app.moments.api.MomentsServiceImpl;
import app.moments.api.MomentsServiceUtil;
import app.data.model.AgentCustomer;
import app.dialog.ui.BaseDialogHost;
import app.launcher.PhoneMasker;
import app.mvp.list.PagedList;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nim.uikit.api.NimUIKit;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * presenter, adapter, recyclerView and refreshLayout are not declared here, so they come from
 * BaseDialogHost; onCreateView assigns all of them.
 */
public class LorviLorFragment
    extends BaseDialogHost<AgentCustomer>
    implements LorviLorView {
  /**
   * Cast of the inherited presenter field, valid only after onCreateView has assigned a
   * LorviLorPresenter.
   */
  public LorviLorPresenter getPresenter() {
    return (LorviLorPresenter)presenter;
  }

  @Override
  public void showListError() {
    super.showListError();
    // Base error handling runs first, then the placeholder layout becomes the adapter's empty
    // view.
    adapter.setEmptyView(R.layout.common_languages_useful_expression_placeholder);
  }

  @Override
  public void showDynamicList() {
    // The presenter calls this after every successful page load, so subscribers to
    // MomentsServiceUtil get one new event per loaded page.
    EventBus.getDefault()
        .post(new MomentsServiceUtil());
  }

  @Override
  public void showEmpty() {
    // Same placeholder as the error case, so an empty result and a failed load look alike.
    adapter.setEmptyView(R.layout.common_languages_useful_expression_placeholder);
  }

  /**
   * Binds one AgentCustomer to each row of broker_dynamic_item_layout; paging support comes from
   * PagedList.ItemAdapter.
   */
  public static class LorviLorAdapter
      extends PagedList.ItemAdapter<AgentCustomer> {
    public LorviLorAdapter() {
      super(R.layout.broker_dynamic_item_layout);
    }

    @Override
    public void convert(BaseViewHolder helper,
        AgentCustomer item) {
      SimpleDraweeView draweeView =
          (SimpleDraweeView)helper.getView(R.id.sdv_broker_dynamic_item_pic);
      draweeView.setImageURI(item.getAgentPhoto());
      helper.setText(R.id.tv_broker_dynamic_item_name, item.getAgentName());
      helper.setText(R.id.tv_broker_dynamic_item_phone, item.getAgentPhone());
      // The string resource is a format pattern filled with company name, then store name.
      helper.setText(
          R.id.tv_broker_dynamic_item_company,
          String.format(
              getContext().getString(R.string.broker_company_store_text),
              item.getCompanyName(),
              item.getStoreName()));
      helper.setText(R.id.tv_broker_dynamic_item_project, item.getProjectName());
      // The account is read on every bind, so a change in its phone settings shows on the next
      // rebind.
      Account account = AccountRouter.getService().getAccount();
      // Masked form of the contact phone, built from the account's hidden-phone, full-number and
      // digit settings.
      String phone = PhoneMasker.maskDigits(
          getContext(),
          account.getHiddenPhone(),
          account.getViewFullNumber(),
          account.getDigit(),
          item.getContactsPhone());
      // A checked item shows the raw contact phone, an unchecked one the masked form built above.
      String text = String.format(
          getContext().getString(R.string.broker_dynaminc_customer_desc),
          item.getCustomerName(),
          item.isChecked()?item.getContactsPhone():phone);
      helper.setText(R.id.tv_broker_dynamic_item_customer, text);
      // The check icon shows only when bothFlagsSet passes for the two phone flags, the normalized
      // role is not 2 and the contact phone is non-empty; getRole() has to parse as an integer
      // here. The else branch hides the icon again because row views are reused.
      if (PhoneMasker.bothFlagsSet(account.getHiddenPhone(),account.getViewFullNumber())
          && 2 != Account.normalizeType(Integer.parseInt(account.getRole()))
          && !TextUtils.isEmpty(item.getContactsPhone())){
        int id = R.id.iv_broker_dynamic_item_check;
        helper.setVisible(id,true);
        helper.setImageDrawable(
            id,
            item.isChecked()
                ? helper.itemView.getContext().getResources().getDrawable(R.drawable.login_disclaimer)
                : helper.itemView.getContext().getResources().getDrawable(R.drawable.login_disclaimer_default));
      }else {
        helper.setVisible(R.id.iv_broker_dynamic_item_check,false);
      }
      // Starts empty, so a status other than 60, 50, 20 or 10 clears text left by a reused row;
      // each of those four codes picks its own status string, formatted with the display time.
      String statusText = "";
      if ("60".equals(item.getStatus())){
        statusText = String.format(getContext().getString(R.string.broker_dynamic_item_desc),
            getContext().getString(R.string.in_status_deal),item.getDisplayTime());
      }else if ("50".equals(item.getStatus())){
        statusText = String.format(getContext().getString(R.string.broker_dynamic_item_desc),
            getContext().getString(R.string.in_status_visited),item.getDisplayTime());
      }else if ("20".equals(item.getStatus())){
        statusText = String.format(getContext().getString(R.string.broker_dynamic_item_desc),
            getContext().getString(R.string.in_status_put_) ,item.getDisplayTime());
      }else if ("10".equals(item.getStatus())){
        statusText = String.format(getContext().getString(R.string.broker_dynamic_item_desc),
            getContext().getString(R.string.in_status_certain) ,item.getDisplayTime());
      }
      helper.setText(R.id.tv_broker_dynamic_item_status, statusText);
      helper.setText(
          R.id.tv_broker_dynamic_item_intention_product,
          String.format(
              getContext().getString(R.string.broker_dynaminc_product_desc),
              item.getProduct()));
      helper.setText(
          R.id.tv_broker_dynamic_item_intention_area,
          String.format(getContext().getString(R.string.broker_dynaminc_area_desc), item.getArea()));
      helper.setText(
          R.id.tv_broker_dynamic_item_transaction_price,
          String.format(getContext().getString(R.string.broker_dynaminc_deal_desc), item.getTotalPrice()));
      // deal details are only shown for status "60"
      helper.setGone(R.id.tv_broker_dynamic_item_intention_product,!"60".equals(item.getStatus()));
      helper.setGone(R.id.tv_broker_dynamic_item_intention_area,!"60".equals(item.getStatus()));
      helper.setGone(R.id.tv_broker_dynamic_item_transaction_price,!"60".equals(item.getStatus()));
      // The transaction-time view is only shown or hidden here; this method never sets its text.
      helper.setGone(R.id.tv_broker_dynamic_item_transaction_time,!"60".equals(item.getStatus()));
    }
  }

  /**
   * Creates the fragment with an empty arguments bundle, since it takes no parameters.
   */
  public static LorviLorFragment newInstance() {
    Bundle args = new Bundle();
    LorviLorFragment fragment = new LorviLorFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.broker_dynamic_layout, container, false);
    View title = root.findViewById(R.id.broker_project_dynamic_title_layout);
    title.findViewById(R.id.ib_common_languages_close)
        .setOnClickListener(this::closeActivity);
    TextView tvTitle = title.findViewById(R.id.broker_dynamic_title);
    tvTitle.setText(getString(R.string.broker_to_dynamic));
    refreshLayout = root.findViewById(R.id.srl_broker_dynamic_list);
    recyclerView = root.findViewById(R.id.rv_common_languages_list);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    // The adapter exists before presenter.start() because the view callbacks, such as showEmpty,
    // use it.
    adapter = new LorviLorAdapter();
    initAdapter();
    // Only the chat button and the check icon are routed to onItemChildClick.
    adapter.addChildClickViewIds(R.id.broker_dynamic_item_chat,
        R.id.iv_broker_dynamic_item_check);
    adapter.setOnItemChildClickListener(this::onItemChildClick);
    // The presenter gets this fragment as its view; start() calls refresh() to begin loading.
    presenter = new LorviLorPresenter(this, new MomentsServiceImpl());
    presenter.start();
    return root;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // A new presenter is created on each onCreateView, so each one is detached when its view goes
    // away.
    presenter.detachView();
  }

  private void closeActivity(View view) {
    // Finishes the hosting activity, not only this fragment.
    getActivity().finish();
  }

  private void onItemChildClick(BaseQuickAdapter adapter, View view,
      int position) {
    // Opens a one-to-one chat with the row's agent, using its agent id and agent name.
    if (R.id.broker_dynamic_item_chat == view.getId()){
      NimUIKit.startSendMessage("");
      NimUIKit.startP2PSession(getContext(),this.adapter.getData().get(position)
       .getAgentId(), this.adapter.getData().get(position)
          .getAgentName());
    }else if (R.id.iv_broker_dynamic_item_check == view.getId()){
      // Flips the checked flag, lets the presenter publish the item if it is now checked, then
      // rebinds the row so convert shows the full or masked phone and the matching icon.
      this.adapter.getData().get(position).setChecked(!this.adapter.getData().get(position).isChecked());
      getPresenter().openDynamicList(this.adapter.getData().get(position));
      this.adapter.notifyItemChanged(position);
    }
  }
}
