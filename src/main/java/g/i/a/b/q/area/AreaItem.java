/*
 * Plain holder pairing an area's display name with its code, and exposing them to AutoDataLayout
 * as the item's name and value.
 */
package g.i.a.b.q.area;

import com.brinoza.business.city.widget.AutoDataLayout;

public class AreaItem implements AutoDataLayout.DataItem{

    public String name;
    public String code;

    /**
     * The value the layout reads is the code, not the name.
     */
    @Override
    public String getValue() {
        return code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getName() {
        return name;
    }
}
