/*
 * A code-and-name pair used as an AutoDataLayout data item: the code is reported as its value and
 * the name as its display name, and both stay null until set.
 */
package app.city.data;

import com.brinoza.business.city.widget.AutoDataLayout;

public class PickerItem implements AutoDataLayout.DataItem {
    public String code;
    public String name;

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
