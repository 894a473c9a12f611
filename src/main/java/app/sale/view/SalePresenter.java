/*
 * Declares the sale presenter: it takes the display mode, the key-value groups and two coordinate
 * pairs, then handles requests to locate either the sale or the user.
 */
package app.sale.view;

import app.mvp.BasePresenter;
import app.data.model.KeyValueResponse;

import java.util.ArrayList;

public interface SalePresenter extends BasePresenter {
  void setSaleData(int status, ArrayList<KeyValueResponse.KeyValueGroup> items, double latitude, double longitude, double saleLatitude, double saleLongitude);

  void onLocateSale();

  void onLocateUser();
}
