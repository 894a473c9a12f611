/*
 * Shows a customer list screen whose logic lives in a presenter. onCreateView builds the views,
 * the adapter, a letter header decoration, the index bar and the filter picker, then creates and
 * starts the presenter. The presenter calls back through the CustomerManageView methods to show,
 * clear or return customers and to open other screens. Search actions, picker choices, favorite
 * taps and row taps are forwarded to the presenter. The add, import and manage screens are opened
 * with request codes 102, 105 and 103, and a successful result from any of them reloads the list,
 * as does any ApiBase event posted on the EventBus while the view exists.
 */
package app.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brinoza.business.city.widget.BottomPicker;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import app.dialog.ui.BaseDialogFragment;
import app.account.api.AccountRouter;
import app.account.model.Account;
import g.app.module.business.R;
import app.launcher.PhoneMasker;
import app.data.model.Customer;
import app.contacts.data.ContactRepositoryImpl;
import remote.api.ApiBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import qdx.indexbarlayout.IndexLayout;
import router.request.PostcardRequest;

public class CustomerManageFragment extends BaseDialogFragment implements CustomerManageView {

  public RelativeLayout headerLayout;
  public TextView hintView;
  public EditText searchEdit;
  public BottomPicker<String> picker;

  public RecyclerView recyclerView;
  public CustomerAdapter adapter;
  public m.b.a itemDecoration;
  public IndexLayout indexLayout;

  public LinearLayoutManager layoutManager;

  public CustomerManagePresenter presenter;

  /**
   * Packs the two flags into the arguments, where onCreateView reads them back under the same keys
   * to initialise the presenter.
   */
  public static CustomerManageFragment newInstance(boolean isSingle, boolean isBroker) {
    Bundle bundle = new Bundle();
    bundle.putBoolean("isSingle", isSingle);
    bundle.putBoolean("broker", isBroker);
    CustomerManageFragment fragment = new CustomerManageFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Bound as the editor action listener, so the second argument is the IME action id. Only the
   * search action runs a search with the field's full text, and returning true consumes it; other
   * actions fall through to default handling.
   */
  private boolean onSearchAction(TextView v, int keyCode, KeyEvent event) {
    if(keyCode == EditorInfo.IME_ACTION_SEARCH) {
      presenter.search(v.getText().toString());
      return true;
    }
    return false;
  }

  private void onBackClick(View view) {
    getActivity().finish();
  }

  private void onFilterClick(View view) {
    picker.show();
  }

  /**
   * The header follows hintVisible, but editVisible forces it visible with the hint hidden and the
   * edit field shown, so (false, true) still shows the header.
   */
  @Override public void setSearchVisible(boolean hintVisible, boolean editVisible) {
    headerLayout.setVisibility(hintVisible ? View.VISIBLE : View.GONE);
    if(editVisible) {
      headerLayout.setVisibility(View.VISIBLE);
      hintView.setVisibility(View.GONE);
      searchEdit.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Hands the picked customer back to the calling activity as RESULT_OK with the extra "customer",
   * then closes that activity.
   */
  @Override public void returnCustomer(Customer customer) {
    Intent data = new Intent();
    data.putExtra("customer", customer);
    getActivity().setResult(Activity.RESULT_OK, data);
    getActivity().finish();
  }

  @Override public void showCustomers(List<Customer> list) {
    // The letter decoration is kept only while there are rows. It is removed for an empty list and
    // added back once customers arrive, and the count checks stop it from being added twice.
    if(list.size() == 0) {
      if(recyclerView.getItemDecorationCount() == 1) {
        recyclerView.removeItemDecoration(itemDecoration);
      }
    } else {
      if(recyclerView.getItemDecorationCount() == 0) {
        recyclerView.addItemDecoration(itemDecoration);
      }
    }
    adapter.setList(list);

    // Builds the index bar letters as the distinct sort letters in the order they first appear,
    // e.g. rows with letters A, A, B, C, C give [A, B, C].
    List<String> indexList = new ArrayList<>();
    for (Customer item : list) {
      if(!indexList.contains(item.getSortLetter())) {
        indexList.add(item.getSortLetter());
      }
    }
    indexLayout.setVisibility(View.VISIBLE);
    // Sizes are converted from dp to pixels by the screen density: 22dp of width and 12dp of text
    // become 66px and 36px at density 3.
    indexLayout.setIndexBarWidth((int) (getResources().getDisplayMetrics().density * 22));
    indexLayout.getIndexBar().setIndexsList(indexList);
    indexLayout.getIndexBar().setIndexTextSize((int) (getResources().getDisplayMetrics().density * 12));
    indexLayout.getIndexBar().setNorTextColor(Color.parseColor("#344586"));
    indexLayout.getIndexBar().setSelTextColor(Color.parseColor("#344586"));
    // Touching a letter scrolls the list to the first customer with that letter.
    indexLayout.getIndexBar().setIndexChangeListener(letter -> {
      scrollToIndex(letter);
    });
  }

  /**
   * Unlike showCustomers with an empty list, this also puts the empty-state layout in the adapter
   * and hides the index bar with INVISIBLE, which keeps its layout space.
   */
  @Override public void clearCustomers() {
    if(recyclerView.getItemDecorationCount() == 1) {
      recyclerView.removeItemDecoration(itemDecoration);
    }
    adapter.setList(null);
    adapter.setEmptyView(R.layout.view_empty);
    indexLayout.setVisibility(View.INVISIBLE);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Paired with unregister in onDestroyView, so events reach the fragment only while its view
    // exists.
    EventBus.getDefault().register(this);
    View view = inflater.inflate(R.layout.fragment_customer_manage, container, false);
    headerLayout = view.findViewById(R.id.header_search_layout);
    hintView = view.findViewById(R.id.hint_text);
    searchEdit = view.findViewById(R.id.search_edit);
    searchEdit.setOnEditorActionListener(this::onSearchAction);
    view.findViewById(R.id.back_icon).setOnClickListener(this::onBackClick);
    view.findViewById(R.id.filter_btn).setOnClickListener(this::onFilterClick);
    recyclerView = view.findViewById(R.id.recycler_view);
    recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(getContext()));
    // The override returns the sort letter of the row at a position, or an empty string for
    // positions past the adapter data.
    itemDecoration = new m.b.a() {
      @Override public String d(int i) {
        return i < CustomerManageFragment.this.adapter.getData().size() ?
          CustomerManageFragment.this.adapter.getData().get(i).getSortLetter() : "";
      }
    };
    // The pixel values passed here are 30dp and 15dp scaled by the density, followed by a fixed
    // colour.
    itemDecoration.e((int) (getResources().getDisplayMetrics().density * 30));
    itemDecoration.g((int) (getResources().getDisplayMetrics().density * 15));
    itemDecoration.f(Color.parseColor("#333333"));
    recyclerView.addItemDecoration(itemDecoration);
    adapter = new CustomerAdapter();
    // Only taps on the favorite button are reported as child clicks; a tap elsewhere on the row
    // goes to onItemEdit.
    adapter.addChildClickViewIds(R.id.favorite_btn);
    adapter.setOnItemChildClickListener(this::onItemToggle);
    adapter.setOnItemClickListener(this::onItemEdit);
    recyclerView.setAdapter(adapter);

    indexLayout = view.findViewById(R.id.index_layout);

    picker = new BottomPicker<>(getContext());
    picker.setTitle(R.string.contacts_filter_classification);
    // The picker's single column comes from a string array resource, and the chosen index becomes
    // the presenter's filter.
    List<String> classArray = Arrays.asList(getContext().getResources().getStringArray(R.array.customer_classifications));
    picker.setPickerData(classArray, null, null);
    picker.setOnSelectListener((category1, category2, category3) -> onPickerChanged(category1, category2, category3));

    // The presenter is created last, after every view it may call back into has been assigned, and
    // it is initialised with an empty key.
    presenter = new ContactListPresenter(this, new ContactRepositoryImpl());
    presenter.init(getArguments().getBoolean("isSingle"), getArguments().getBoolean("broker"), "");
    presenter.start();
    return view;
  }

  /**
   * Any ApiBase event delivered on the main thread reloads the list.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onCustomerManageEvent(ApiBase event) {
    presenter.reloadCustomers();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // saveState must run before presenter.detach because it reads the presenter's key.
    saveState();
    presenter.detach();
    if(picker != null) {
      picker.dismiss();
    }
    EventBus.getDefault().unregister(this);
  }

  /**
   * Stores the presenter key in the fragment arguments under "bundle", so it outlives the
   * destroyed view; when there are no arguments, nothing is kept.
   */
  public final void saveState() {
    Bundle state = createStateBundle();
    Bundle args = getArguments();
    if(args != null) {
      args.putBundle("bundle", state);
    }
  }

  public final Bundle createStateBundle() {
    Bundle bundle = new Bundle();
    bundle.putString("key", presenter.getKey());
    return bundle;
  }

  /**
   * Only the first column index is used, since the picker is given a single column of data.
   */
  private void onPickerChanged(int category1, int category2, int category3) {
    presenter.selectFilter(category1);
  }

  /**
   * The screens opened by openAdd (102), openImport (105) and openManage (103) each trigger a
   * reload when they return RESULT_OK. Cancelled results and other codes leave the list unchanged.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if(requestCode == 102 && resultCode == Activity.RESULT_OK) {
      presenter.reloadCustomers();
    } else if(requestCode == 105 && resultCode == Activity.RESULT_OK) {
      presenter.reloadCustomers();
    } else if(requestCode == 103 && resultCode == Activity.RESULT_OK) {
      presenter.reloadCustomers();
    }
  }

  /**
   * Flips the row's selected flag in place and tells the presenter, then redraws only that row so
   * convert shows the new icon and the full or masked phone.
   */
  private void onItemToggle(BaseQuickAdapter baseAdapter, View view, int i) {
    if(view.getId() == R.id.favorite_btn) {
      adapter.getData().get(i).setSelected(!adapter.getData().get(i).isSelected());
      presenter.toggleFavorite(adapter.getData().get(i));
      adapter.notifyItemChanged(i);
    }
  }

  private void onItemEdit(BaseQuickAdapter baseAdapter, View view, int i) {
    presenter.onEditCustomer(adapter.getData().get(i));
  }

  /**
   * Finds the first row with this sort letter by linear search and scrolls it to the top with zero
   * offset; an unknown letter does nothing.
   */
  private void scrollToIndex(String index) {
    for (int i = 0; i < adapter.getData().size(); i++) {
      if(index.equals(adapter.getData().get(i).getSortLetter())) {
        layoutManager.scrollToPositionWithOffset(i, 0);
        return;
      }
    }
  }

  @Override public void openImport() {
    // The fragment is passed as the source, so this fragment's onActivityResult receives code 105.
    DefaultUriRequest requestBuilder = new PostcardRequest(this, "/start_import_customer");
    requestBuilder.activityRequestCode(105);
    Router.startUri(requestBuilder);
  }

  @Override public void openManage(Customer customer) {
    DefaultUriRequest requestBuilder = new PostcardRequest(this, "/start_customer_manage");
    requestBuilder.putExtra("customerId", customer.getId());
    requestBuilder.activityRequestCode(103);
    Router.startUri(requestBuilder);
  }

  @Override public void openAdd() {
    DefaultUriRequest requestBuilder = new PostcardRequest(this, "/start_customer_add");
    requestBuilder.activityRequestCode(102);
    Router.startUri(requestBuilder);
  }

  /**
   * Binds each Customer into the item layout. Rows are recycled, so each branch below sets
   * visibility explicitly instead of relying on the layout default.
   */
  public static class CustomerAdapter extends BaseQuickAdapter<Customer, BaseViewHolder> {

    public CustomerAdapter() {
      super(R.layout.item_customer_manage_list_wrap);
    }

    @Override
    public void convert(BaseViewHolder helper, Customer item) {
      SimpleDraweeView imageView = helper.findView(R.id.avatar);
      imageView.setImageURI(item.getCustomerImg());

      TextView nameView = helper.findView(R.id.name_text);
      nameView.setText(item.getCustomerName());

      ImageView genderIcon = helper.findView(R.id.gender_icon);
      // x collects the width (in dp) taken by the icons next to the name
      int x = 22;
      // A gender icon counts as 22dp; when there is no icon, x drops to 0.
      if(item.getGender().equals("男")) {
        genderIcon.setImageResource(R.drawable.ic_customer_man);
        genderIcon.setVisibility(View.VISIBLE);
      } else if(item.getGender().equals("女")) {
        genderIcon.setImageResource(R.drawable.ic_customer_woman);
        genderIcon.setVisibility(View.VISIBLE);
      } else {
        genderIcon.setVisibility(View.GONE);
        x = 0;
      }

      ImageView imgView = helper.findView(R.id.customer_way);
      String wayValue = item.getWay();
      // Way values "0", "2" and "3" each show an icon and add 58dp to x; any other value hides the
      // icon.
      switch (wayValue) {
        case "0":
          imgView.setImageResource(R.drawable.ic_customer_item_way_express);
          imgView.setVisibility(View.VISIBLE);
          x += 58;
          break;
        case "2":
          imgView.setImageResource(R.drawable.ic_customer_item_way_wechat);
          imgView.setVisibility(View.VISIBLE);
          x += 58;
          break;
        case "3":
          imgView.setImageResource(R.drawable.ic_customer_item_way_defang);
          imgView.setVisibility(View.VISIBLE);
          x += 58;
          break;
        default:
          imgView.setVisibility(View.GONE);
          break;
      }

      ImageView imgView2 = helper.findView(R.id.customer_class);

      String classValue = item.getCustomerClass();
      // Class values "0", "1" and "2" map to the level 1, 2 and 3 icons. Other values use
      // INVISIBLE, which keeps the icon's space; that space is not counted in x.
      switch (classValue) {
        case "0":
          imgView2.setImageResource(R.drawable.ic_customer_item_class_level1);
          imgView2.setVisibility(View.VISIBLE);
          break;
        case "1":
          imgView2.setImageResource(R.drawable.ic_customer_item_class_level2);
          imgView2.setVisibility(View.VISIBLE);
          break;
        case "2":
          imgView2.setImageResource(R.drawable.ic_customer_item_class_level3);
          imgView2.setVisibility(View.VISIBLE);
          break;
        default:
          imgView2.setVisibility(View.INVISIBLE);
          break;
      }

      Context context = getContext();
      Account account = AccountRouter.getService().getAccount();

      // The masked form is computed for every row from the account's settings, even when the full
      // number ends up being shown.
      String phone = PhoneMasker.maskDigits(context, account.getHiddenPhone(), account.getViewFullNumber(), account.getDigit(), item.getContactsPhone1());

      // The full number is shown when the account role normalises to 2 or the row is selected;
      // otherwise the masked form is shown.
      if(2 == Account.normalizeType(Integer.parseInt(account.getRole())) || item.isSelected()) {
        helper.setText(R.id.phone_text, item.getContactsPhone1());
      } else {
        helper.setText(R.id.phone_text, phone);
      }

      // The button is reset to gone first so a recycled row never keeps a visible one. It
      // reappears only when both account flags are set, the role is not 2 and the row has a phone
      // number, showing the selected or unselected icon.
      helper.setGone(R.id.favorite_btn, true);
      if(PhoneMasker.bothFlagsSet(account.getHiddenPhone(), account.getViewFullNumber()) && 2 != Account.normalizeType(Integer.parseInt(account.getRole()))) {
        if(!TextUtils.isEmpty(item.getContactsPhone1())) {
          helper.setVisible(R.id.favorite_btn, true);
          helper.setImageDrawable(R.id.favorite_btn, item.isSelected() ? helper.itemView.getContext().getResources().getDrawable(R.drawable.ic_customer_selected) :
            helper.itemView.getContext().getResources().getDrawable(R.drawable.ic_customer_unselected));
        }
      }

      // The name's maximum width is the screen width minus 82dp and minus x dp of icons. For
      // example, at 1080px wide and density 3, a male row with way "2" gives x = 80 and 1080 - 246
      // - 240 = 594px. With x = 0, both branches give the same value.
      float density = getContext().getResources().getDisplayMetrics().density;
      if(x != 0) {
        nameView.setMaxWidth((int)(getContext().getResources().getDisplayMetrics().widthPixels - (54 + 28) * density - x * density));
      } else {
        nameView.setMaxWidth((int)(getContext().getResources().getDisplayMetrics().widthPixels - (54 + 28) * density));
      }
    }
  }
}
