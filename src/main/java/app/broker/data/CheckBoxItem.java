package app.broker.data;

import com.brinoza.feature.widget.SmartCheckBoxGroup;

import java.util.UUID;

/**
 * Checkable item for SmartCheckBoxGroup. The key and value are set after construction, and the
 * selection state lives in the checked field.
 */
public class CheckBoxItem implements SmartCheckBoxGroup.CheckItem {
    /**
     * Each instance gets a fresh random id, so two items with equal key and value still have
     * distinct ids.
     */
    public final String id = UUID.randomUUID().toString();
    public String key;
    public String value;
    public boolean checked;

    public CheckBoxItem() {
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public boolean isCheck() {
        return checked;
    }

    @Override
    public void setCheck(boolean check) {
        this.checked = check;
    }
}
