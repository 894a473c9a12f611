/*
 * Renders each filter option as a checkbox labelled with the option's name, and checks the one
 * whose name matches selectedValue.
 */
package app.project.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.app.main.client.R;
import app.data.model.FilterOptions;

public class FilterAdapter extends BaseQuickAdapter<FilterOptions.FilterOption, BaseViewHolder> {
    public String selectedValue;

    public FilterAdapter() {
        super(R.layout.item_filter);
    }

    @Override
    public void convert(BaseViewHolder helper, FilterOptions.FilterOption item) {
        CheckBox cb = helper.getView(R.id.cb_filter);
        cb.setText(item.getName());
        // Each bind sets the checked state explicitly, so a recycled row never keeps an earlier
        // tick. A null selectedValue unchecks every row, and matching uses equals, so it is exact
        // and case-sensitive.
        if (selectedValue != null) {
            if (item.getName().equals(selectedValue)) {
                cb.setChecked(true);
            } else {
                cb.setChecked(false);
            }
        } else {
            cb.setChecked(false);
        }
    }

    /**
     * Only stores the value; rows already on screen change only when the adapter rebinds them.
     */
    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }
}
