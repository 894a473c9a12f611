package app.sale.view.item;

import java.util.List;

public class TitleItem extends g.f.a.c.a.i.b.b {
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

  /**
   * Returns null, as a title row has no children.
   */
  @Override public List<g.f.a.c.a.i.b.b> a() {
    return null;
  }
}
