/*
 * Declares what a sale list screen must do for its presenter: show grouped nodes, show a flat item
 * list, or open a location by coordinates.
 */
package app.sale.view;

import app.mvp.BaseView;
import app.data.model.KeyValueResponse;

import java.util.List;

public interface SaleListView extends BaseView {
  void showCategories(List<com.chad.library.adapter.base.entity.node.BaseNode> category);

  void showItems(List<KeyValueResponse.KeyValueItem> items);

  // 打开定位
  void openLocation(double latitude, double longitude);
}
