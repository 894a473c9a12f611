/*
 * A plain name and code pair shown in an AutoDataLayout: getName supplies the label and getValue
 * returns the code.
 */
package app.envelope.address.data;

import com.brinoza.business.city.widget.AutoDataLayout;

public class AreaItem implements AutoDataLayout.DataItem {

    public String name;
    public String code;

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
