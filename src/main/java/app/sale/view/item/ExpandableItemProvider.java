/*
 * Binds GroupItem nodes to the group header row and toggles them on tap. The title shows the group
 * name with an arrow icon chosen by isExpanded, and a tap asks the owning node adapter to expand
 * or collapse that position.
 */
package app.sale.view.item;

import android.view.View;
import android.widget.TextView;

import app.IdRes;
import app.LayoutRes;
import app.ResourceIds;

import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ExpandableItemProvider extends BaseNodeProvider {
  @Override
  public int getLayoutId() {
    return LayoutRes.item_sale_group;
  }

  @Override
  public void convert(BaseViewHolder helper, com.chad.library.adapter.base.entity.node.BaseNode data) {
    // The cast holds because CategoryAdapter returns view type 0 only for GroupItem nodes.
    GroupItem item = (GroupItem)data;
    helper.setText(IdRes.tv_group_title, item.getGroupTitle());
    TextView view = helper.findView(IdRes.tv_group_title);
    view.setText(item.getGroupTitle());
    if (item.isExpanded()) {
      view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, ResourceIds.ic_group_expanded, 0);
    } else {
      view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, ResourceIds.ic_group_collapsed, 0);
    }
  }

  @Override
  public void onClick(BaseViewHolder helper, View view, com.chad.library.adapter.base.entity.node.BaseNode data, int position) {
    // The adapter position is used, so expanding shows this group's child nodes directly beneath
    // its row.
    getAdapter().expandOrCollapse(position);
  }

  /**
   * Matches the 0 that CategoryAdapter.getItemType returns for GroupItem; keep the two in step.
   */
  @Override
  public int getItemViewType() {
    return 0;
  }
}
