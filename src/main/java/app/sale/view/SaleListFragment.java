/*
 * Shows a sale's key-value data in a dialog, either as collapsible groups or as one flat list,
 * with a presenter deciding which. newInstance packs the arguments, and onCreateView sets up the
 * RecyclerView before handing those arguments to the presenter and starting it. The presenter then
 * calls back showCategories or showItems. Taps on location rows go back to the presenter, which
 * calls openLocation to route to a map page with the chosen coordinates.
 */
package app.sale.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.IdRes;
import app.LayoutRes;
import app.ResourceIds;
import app.StringRes;
import app.data.model.KeyValueResponse;
import app.dialog.ui.BaseDialogFragment;
import app.sale.view.item.DefaultItemMarker;
import app.sale.view.item.ExpandableItemProvider;
import app.sale.view.item.GroupItem;
import app.sale.view.item.TitleItem;
import app.sale.view.item.TitleItemProvider;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import java.util.ArrayList;
import java.util.List;
import router.request.PostcardRequest;

public class SaleListFragment extends BaseDialogFragment implements SaleListView {
  /**
   * Assigned in onCreateView; showCategories and showItems replace its adapter, so they must only
   * run after the view is created.
   */
  public RecyclerView recyclerView;
  /**
   * Created in onCreateView and detached in onDestroyView, so it lives only as long as this
   * fragment's view.
   */
  public SalePresenter presenter;

  /**
   * Node adapter for the grouped mode, in which groups bind through ExpandableItemProvider and
   * their entries bind through TitleItemProvider, registered as full span.
   */
  public static class CategoryAdapter extends BaseNodeAdapter {

    public CategoryAdapter() {
      addNodeProvider(new ExpandableItemProvider());
      addFullSpanNodeProvider(new TitleItemProvider());
    }

    /**
     * Maps each node to a provider view type: GroupItem gives 0 and TitleItem gives 1, matching
     * the providers' getItemViewType. Any other node gives -1, which no registered provider
     * returns.
     */
    @Override
    public int getItemType(List<? extends com.chad.library.adapter.base.entity.node.BaseNode> data, int position) {
      com.chad.library.adapter.base.entity.node.BaseNode b = data.get(position);
      if (b instanceof GroupItem) {
        return 0;
      } else if (b instanceof TitleItem) {
        return 1;
      }
      return -1;
    }
  }

  /**
   * Adapter for the flat mode; each key-value item fills one item_sale_key_value row.
   */
  public static class ItemAdapter extends BaseQuickAdapter<KeyValueResponse.KeyValueItem, BaseViewHolder> {

    public ItemAdapter() {
      super(LayoutRes.item_sale_key_value);
    }

    @Override
    public void convert(BaseViewHolder holder, KeyValueResponse.KeyValueItem item) {
      holder.setText(IdRes.tv_key, item.getKey());
      TextView view = holder.findView(IdRes.tv_value);
      view.setText(item.getValue());
      // A selected value of 0 clears the end icon and 1 shows the location icon; any other value
      // leaves the row's current drawable unchanged.
      if (item.getSelected() == 0) {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
      } else if (item.getSelected() == 1) {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, ResourceIds.ic_location, 0);
      }
      // The line count is only known after layout, so alignment is set in a posted runnable:
      // wrapped values are start-aligned and single-line values are end-aligned.
      view.post(() -> {
        if (view.getLineCount() > 1) {
          view.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        } else {
          view.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }
      });

    }
  }

  /**
   * Only rows marked selected 1 respond; the row key is compared with the localized user and sale
   * location labels to choose which presenter call runs, and any other key does nothing.
   */
  private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    if (adapter instanceof ItemAdapter) {
      KeyValueResponse.KeyValueItem item = ((ItemAdapter) adapter).getData().get(position);
      if (item.getSelected() == 1) {
        String user=getString(StringRes.user_location);
        String sale=getString(StringRes.sale_location);
        if (user.equals(item.getKey())) {
          presenter.onLocateUser();
        }else if(sale.equals(item.getKey())){
          presenter.onLocateSale();
        }
      }
    }
  }

  /**
   * Draws a half-dp line along the bottom of every visible child, inset 14 dp on each side. Indent
   * holds the display density, which converts dp to pixels; for example, density 3 gives a 42 px
   * inset and a 1.5 px thickness.
   */
  public static class DividerDecoration extends RecyclerView.ItemDecoration {
    public final Paint dividerPaint;
    public final float indent;

    public DividerDecoration(float density) {
      indent = density;
      dividerPaint = new Paint();
      dividerPaint.setColor(Color.parseColor("#EEEEEE"));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

      super.onDraw(c, parent, state);
      for (int i = 0; i < parent.getChildCount(); i++) {
        View view = parent.getChildAt(i);
        c.drawRect(view.getLeft() + indent * 14, view.getBottom() - indent * 0.5f, view.getRight() - indent * 14, view.getBottom(), dividerPaint);
      }
    }
  }

  /**
   * Same divider as DividerDecoration, except that children whose view id is group_header get
   * none.
   */
  public static class IndentedDividerDecoration extends RecyclerView.ItemDecoration {
    public final Paint dividerPaint;
    public final float indent;

    public IndentedDividerDecoration(float density) {
      indent = density;
      dividerPaint = new Paint();
      dividerPaint.setColor(Color.parseColor("#EEEEEE"));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

      super.onDraw(c, parent, state);
      for (int i = 0; i < parent.getChildCount(); i++) {
        View view = parent.getChildAt(i);
        // group headers get no divider
        if (view.getId() == IdRes.group_header) {
          continue;
        }
        c.drawRect(view.getLeft() + indent * 14, view.getBottom() - indent * 0.5f, view.getRight() - indent * 14, view.getBottom(), dividerPaint);
      }
    }
  }

  /**
   * Stores each argument under the key that onCreateView reads it back with; status goes under the
   * key position.
   */
  public static SaleListFragment newInstance(int status, ArrayList<KeyValueResponse.KeyValueGroup> list, double latitude, double longitude, double saleLatitude, double saleLongitude) {
    Bundle args = new Bundle();
    args.putInt("position", status);
    args.putParcelableArrayList("list", list);
    args.putDouble("latitude", latitude);
    args.putDouble("longitude", longitude);
    args.putDouble("saleLatitude", saleLatitude);
    args.putDouble("saleLongitude", saleLongitude);
    SaleListFragment fragment = new SaleListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void showCategories(List<com.chad.library.adapter.base.entity.node.BaseNode> category) {
    CategoryAdapter adapter = new CategoryAdapter();
    recyclerView.setAdapter(adapter);
    // addItemDecoration adds to existing decorations rather than replacing them, so each further
    // call on the same view stacks another divider.
    recyclerView.addItemDecoration(new IndentedDividerDecoration(getResources().getDisplayMetrics().density));
    adapter.setNewInstance(category);
  }

  @Override
  public void showItems(List<KeyValueResponse.KeyValueItem> items) {
    ItemAdapter adapter = new ItemAdapter();
    adapter.setOnItemClickListener((adapter1, view, position) -> onItemClick(adapter1, view, position));
    recyclerView.setAdapter(adapter);
    recyclerView.addItemDecoration(new DividerDecoration(getResources().getDisplayMetrics().density));
    String strUser=getString(StringRes.user_location);
    String strSale=getString(StringRes.sale_location);
    // Marks the rows whose key equals the user or sale location label as selected 1, which gives
    // them the location icon and makes them respond in onItemClick. The list passed in is modified
    // in place.
    for(int i=0;i<items.size();i++){
      if(strUser.equals(items.get(i).getKey())||strSale.equals(items.get(i).getKey())){
        items.get(i).setSelected(1);
      }
    }
    adapter.setNewInstance(items);
  }

  // 打开定位
  @Override
  public void openLocation(double latitude, double longitude) {
    // Routes to the location page, passing the coordinates as extras under the latitude and
    // longitude keys.
    DefaultUriRequest request = new PostcardRequest(this, "/start_project_location");
    request.putExtra("latitude", latitude);
    request.putExtra("longitude", longitude);
    Router.startUri(request);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(LayoutRes.fragment_sale_list, container, false);
    recyclerView = view.findViewById(IdRes.recycler_view);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    // The presenter gets its data before start is called, because start reads the stored status
    // and groups and immediately calls showCategories or showItems, which need the recyclerView
    // set up above.
    presenter = new SalePresenterImpl(this,new DefaultItemMarker());
    presenter.setSaleData(getArguments().getInt("position"),
            getArguments().getParcelableArrayList("list"),
            getArguments().getDouble("latitude"),
            getArguments().getDouble("longitude"),
            getArguments().getDouble("saleLatitude"),
            getArguments().getDouble("saleLongitude"));
    presenter.start();
    return view;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    presenter.detach();
  }
}
