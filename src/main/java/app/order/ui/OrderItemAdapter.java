/*
 * Binds each ProjectItem to an item_order_project row: cover image, name, price with unit, area,
 * up to four feature tags and a selection icon. The full convert rebuilds every part of the row.
 * The payload overload rebinds only the selection icon whenever any payload is present, which lets
 * a selection toggle avoid reloading the image and the tags. setPriceText decides whether the
 * price and unit appear or the fallback text appears.
 */
package app.order.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import app.IdRes;
import app.LayoutRes;
import app.ResourceIds;
import app.StringRes;
import app.mvp.list.PagedList;
import app.data.model.ProjectItem;

import java.util.Arrays;
import java.util.List;

public class OrderItemAdapter extends PagedList.ItemAdapter<ProjectItem> {

    public OrderItemAdapter() {
        super(LayoutRes.item_order_project);
    }

    @Override
    public void convert(BaseViewHolder holder, ProjectItem item) {
        ((SimpleDraweeView) holder.itemView.findViewById(IdRes.iv_cover)).setImageURI(item.getListPageCover());
        ((TextView) holder.itemView.findViewById(IdRes.tv_project_name)).setText(item.getProjectName());

        // The price_empty string is passed in as the fallback text that setPriceText shows when
        // the item has no usable price.
        setPriceText((TextView) holder.itemView.findViewById(IdRes.tv_price), (TextView) holder.itemView.findViewById(IdRes.tv_unit),
                item.getProductUnitPrice(), item.getMonetaryUnit(), getContext().getString(StringRes.price_empty));
        ((TextView) holder.itemView.findViewById(IdRes.tv_area)).setText(item.getAreaInterval());

        LinearLayout container = holder.itemView.findViewById(IdRes.ll_features);
        // Both branches clear the container because row views are recycled, and tags left from the
        // previous item would otherwise stay or pile up.
        if (TextUtils.isEmpty(item.getProductFeature())) {
            container.removeAllViews();
        } else {
            container.removeAllViews();
            // at most four comma-separated feature labels are shown
            List<String> labels = Arrays.asList(item.getProductFeature().split(","));
            // The loop stops at the shorter of the label count and four. For example, "a,b,c,d,e"
            // splits into five labels and only a to d are added. split drops trailing empty
            // pieces, but "a,,b" still gives three labels, the middle one empty.
            for (int i = 0; i < labels.size() && i < 4; i++) {
                // The tag is inflated with no parent, so its layout parameters are not set from
                // the layout file. The LayoutParams built next supply the height and margin.
                TextView labelView = (TextView) LayoutInflater.from(holder.itemView.getContext())
                        .inflate(LayoutRes.item_feature_tag, null);
                // The 16dp height and 4dp end margin are converted to pixels by multiplying by the
                // screen density and truncating. At density 1.5 this gives 24 and 6 pixels; at 2.0
                // it gives 32 and 8.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        (int) (16 * holder.itemView.getContext().getResources().getDisplayMetrics().density));
                params.setMarginEnd((int) (4 * holder.itemView.getContext().getResources().getDisplayMetrics().density));
                labelView.setLayoutParams(params);
                labelView.setText(labels.get(i));
                container.addView(labelView);
            }
        }

        updateFavoriteIcon(item, holder.itemView);
    }

    @Override
    public void convert(BaseViewHolder holder, ProjectItem item, List<?> payloads) {
        // Any non-empty payload list counts as a selection-only update, whatever its contents. An
        // empty list falls back to a full rebind.
        if (payloads.size() > 0) {
            updateFavoriteIcon(item, holder.itemView);
        } else {
            convert(holder, item);
        }
    }

    public final void updateFavoriteIcon(ProjectItem item, View card) {
        ImageView iconView = card.findViewById(IdRes.iv_select);
        // The icon depends only on the item's isSelected flag, so it must be rebound every time
        // that flag changes.
        if (item.isSelected()) {
            iconView.setImageDrawable(getContext().getResources().getDrawable(ResourceIds.ic_selected));
        } else {
            iconView.setImageDrawable(getContext().getResources().getDrawable(ResourceIds.ic_unselected));
        }
    }

    // an empty or "0" price shows the fallback text and hides the unit
    public final void setPriceText(TextView priceText, TextView unitText, String price, String unit, String emptyText) {
        // Only null, the empty string and the exact string "0" count as no price. A value such as
        // "0.00" is shown as it is, together with its unit.
        if (TextUtils.isEmpty(price) || "0".equals(price)) {
            priceText.setText(emptyText);
            unitText.setText("");
            unitText.setVisibility(View.GONE);
        } else {
            priceText.setText(price);
            unitText.setText(unit);
            unitText.setVisibility(View.VISIBLE);
        }
    }
}
