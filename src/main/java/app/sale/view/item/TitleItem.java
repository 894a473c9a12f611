/*
 * Leaf node holding a group entry's title and subtitle; it returns null children, so it never
 * expands.
 */
package app.sale.view.item;

import java.util.List;

public class TitleItem extends com.chad.library.adapter.base.entity.node.BaseNode {
  public String title;
  public String subtitle;

  public TitleItem(String title, String subtitle) {
    this.title = title;
    this.subtitle = subtitle;
  }

  public String getTitle() {
    return title;
  }

  public String getSubtitle() {
    return subtitle;
  }

  @Override public List<com.chad.library.adapter.base.entity.node.BaseNode> getChildNode() {
    return null;
  }
}
