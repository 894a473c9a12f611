package app.sale.view.item;

import android.view.Gravity;
import android.widget.TextView;

import app.IdRes;
import app.LayoutRes;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class TitleItemProvider extends g.f.a.c.a.m.b {
  /**
   * Same layout as SaleListFragment.ItemAdapter rows.
   */
  @Override public int h() {
    return LayoutRes.item_sale_key_value;
  }

  @Override public void a(BaseViewHolder helper, com.chad.library.adapter.base.entity.node.BaseNode data) {
    TitleItem item = (TitleItem)data;
    helper.setText(IdRes.tv_key, item.getTitle());
    TextView view = helper.findView(IdRes.tv_value);
    view.setText(item.getSubtitle());
    // Line count is known only after layout, hence the post; multi-line values start-align, single
    // lines end-align.
    view.post(() -> {
      if (view.getLineCount() > 1) {
        view.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
      } else {
        view.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
      }
    });
  }

  /**
   * Matches the 1 that CategoryAdapter.p0 returns for TitleItem.
   */
  @Override public int g() {
    return 1;
  }
}
