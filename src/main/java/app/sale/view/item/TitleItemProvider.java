/*
 * Binds TitleItem nodes into the same key-value row layout as the flat list, with the title as the
 * key and the subtitle as the value.
 */
package app.sale.view.item;

import android.view.Gravity;
import android.widget.TextView;

import app.IdRes;
import app.LayoutRes;

import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class TitleItemProvider extends BaseNodeProvider {
  @Override public int getLayoutId() {
    return LayoutRes.item_sale_key_value;
  }

  @Override public void convert(BaseViewHolder helper, com.chad.library.adapter.base.entity.node.BaseNode data) {
    TitleItem item = (TitleItem)data;
    helper.setText(IdRes.tv_key, item.getTitle());
    TextView view = helper.findView(IdRes.tv_value);
    view.setText(item.getSubtitle());
    // Posted so the line count is read after layout: wrapped subtitles are start-aligned and
    // single lines are end-aligned.
    view.post(() -> {
      if (view.getLineCount() > 1) {
        view.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
      } else {
        view.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
      }
    });
  }

  /**
   * Matches the 1 that CategoryAdapter.getItemType returns for TitleItem.
   */
  @Override public int getItemViewType() {
    return 1;
  }
}
