/*
 * Data item for AutoDataLayout that holds a code and a display name: getValue returns the code and
 * getName returns the name.
 */
package app.city.data2;

import com.brinoza.business.city.widget.AutoDataLayout;

public class CityItem implements AutoDataLayout.DataItem {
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
