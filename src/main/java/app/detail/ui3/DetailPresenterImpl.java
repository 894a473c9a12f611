package app.detail.ui3;

import app.mvp.BasePresenter2;
import app.order.api2.OrderInfo;
import app.selection.Selectable;

public class DetailPresenterImpl extends BasePresenter2 implements DetailPresenter{
    public final DetailView view;

    public DetailPresenterImpl(DetailView view, Selectable dataSource) {
        this.view = view;
    }

    @Override
    public void bindItem(OrderInfo item, int position) {
        // The price value picks the section. A null price throws in the switch, and values outside
        // the cases show nothing.
        final String tags = item.getPrice();
        switch (tags) {
            case "poster":
            case "projectDetails": {
                // position must be within the tags list bounds, or get throws.
                String url = item.getTags().get(position);
                view.setUrl(url);
                break;
            }
            case "video":
                view.showVideo(item.getColor(), item.getSize(), item.getBrand());
                break;
            case "sellingPoints":
                view.showSellingPoints(item.getBrand(), item.getModel());
                break;
        }
    }
}
