/*
 * Holds a group's title and its child nodes; getChildNode hands the children to the node adapter,
 * which lists them under the header while the group is expanded.
 */
package app.sale.view.item;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;

import java.util.List;

public class GroupItem extends BaseExpandNode {
  public List<com.chad.library.adapter.base.entity.node.BaseNode> children;
  public String groupTitle;

  public GroupItem(List<com.chad.library.adapter.base.entity.node.BaseNode> children, String groupTitle) {
    this.children = children;
    this.groupTitle = groupTitle;
  }

  @Override
  public List<com.chad.library.adapter.base.entity.node.BaseNode> getChildNode() {
    return children;
  }

  public String getGroupTitle() {
    return groupTitle;
  }
}
