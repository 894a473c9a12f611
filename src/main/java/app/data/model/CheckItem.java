/*
 * Gson-parsed option that serves as the check item for both SmartCheckBoxGroup and
 * SmartCheckBoxLinear. The interface's key maps to label and its value to value, and the checked
 * flag is the state those widgets read and toggle.
 */
package app.data.model;

import com.brinoza.feature.widget.SmartCheckBoxGroup;
import com.brinoza.feature.widget.SmartCheckBoxLinear;
import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class CheckItem implements SmartCheckBoxGroup.CheckItem, SmartCheckBoxLinear.CheckItem {

    /**
     * Generated once for each constructed instance, so getId differs even between items whose
     * values are equal.
     */
    public final String uuid = UUID.randomUUID().toString();

    @Override
    public String getId() {
        return uuid;
    }

    @Override
    public String getKey() {
        return label;
    }

    @Override
    public String getValue() {
        return value;
    }

    /**
     * Accepts either the id or the value JSON key; if both appear, Gson keeps whichever it reads
     * last.
     */
    @SerializedName(value = "id",alternate = {"value"})
    private String value;

    @SerializedName(value = "lable",alternate = {"name"})
    private String label;


    public boolean checked;

    @Override
    public boolean isCheck() {
        return checked;
    }

    @Override
    public void setCheck(boolean checked) {
        this.checked = checked;
    }

}
