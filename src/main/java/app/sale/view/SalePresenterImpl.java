/*
 * Converts the key-value groups supplied through setSaleData into what SaleListView displays, and
 * answers location taps by passing the matching stored coordinates back to the view. setSaleData
 * must run before start, since start reads status and items and would throw on a null list.
 */
package app.sale.view;

import app.mvp.BasePresenter2;
import app.data.model.KeyValueResponse;
import app.sale.view.item.GroupItem;
import app.sale.view.item.ItemMarker;
import app.sale.view.item.TitleItem;

import java.util.ArrayList;
import java.util.List;

public class SalePresenterImpl extends BasePresenter2 implements SalePresenter {
  public final SaleListView view;
  public int status;
  public ArrayList<KeyValueResponse.KeyValueGroup> items;
  /**
   * The user pair comes from setSaleData's latitude and longitude parameters, while the sale pair
   * comes from its saleLatitude and saleLongitude parameters.
   */
  public double userLatitude;
  public double userLongitude;
  public double saleLatitude;
  public double saleLongitude;

  public SalePresenterImpl(SaleListView view, ItemMarker itemMarker) {
    this.view = view;
  }

  @Override public void setSaleData(int status, ArrayList<KeyValueResponse.KeyValueGroup> items, double latitude, double longitude, double saleLatitude, double saleLongitude) {
    this.status = status;
    this.items = items;
    this.userLatitude = latitude;
    this.userLongitude = longitude;
    this.saleLatitude=saleLatitude;
    this.saleLongitude=saleLongitude;
  }

  @Override
  public void start() {
    super.start();
    // Status 1 builds the grouped tree; any other status merges every group's items into one list,
    // in group order.
    if (status == 1) {
      List<com.chad.library.adapter.base.entity.node.BaseNode> category = new ArrayList<>();
      for (int i = 0; i < items.size(); i++) {
        List<com.chad.library.adapter.base.entity.node.BaseNode> tokens = new ArrayList<>();
        for (int j = 0; j < items.get(i).getItems().size(); j++) {
          KeyValueResponse.KeyValueItem item = items.get(i).getItems().get(j);
          // Each entry becomes a leaf node with the key as title and the value as subtitle.
          tokens.add(new TitleItem(item.getKey(), item.getValue()));
        }
        GroupItem groupItem = new GroupItem(tokens, items.get(i).getKey());
        // only the first group starts expanded
        if (i != 0) {
          groupItem.setExpanded(false);
        }
        category.add(groupItem);
      }
      view.showCategories(category);
    } else {
      List<KeyValueResponse.KeyValueItem> keyValueItems = new ArrayList<>();
      for (int i = 0; i < items.size(); i++) {
        keyValueItems.addAll(items.get(i).getItems());
      }
      view.showItems(keyValueItems);
    }
  }

  @Override
  public void onLocateSale() {
    // Answers a tap on the sale location row by opening the coordinates stored as saleLatitude and
    // saleLongitude.
    view.openLocation(saleLatitude,saleLongitude);
  }

  @Override
  public void onLocateUser() {
    view.openLocation(userLatitude,userLongitude);
  }

}
