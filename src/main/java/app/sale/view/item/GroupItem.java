package app.sale.view.item;

import g.f.a.c.a.i.b.a;

import java.util.List;

public class GroupItem extends a {
  public List<g.f.a.c.a.i.b.b> children;
  public String groupTitle;

  /**
   * The children list is kept as given, not copied, so later edits to it show through.
   */
  public GroupItem(List<g.f.a.c.a.i.b.b> children, String groupTitle) {
    this.children = children;
    this.groupTitle = groupTitle;
  }

  @Override
  public List<g.f.a.c.a.i.b.b> a() {
    return children;
  }

  public String getGroupTitle() {
    return groupTitle;
  }
}
