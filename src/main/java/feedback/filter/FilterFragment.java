/*
 * Presents a dialog of four checkbox groups used to build a filter. It fills the groups from a
 * presenter and broadcasts the chosen options as an event. onCreateView binds the groups and
 * buttons first, then creates and starts the presenter. The presenter later calls showCustomerDict
 * and showCategoryOptions to fill those groups, so the groups must be bound before start. Submit
 * hands the checked entries to the presenter, which builds a FilterEvent and passes it back
 * through postFilterEvent onto the default EventBus. onDestroyView destroys the presenter.
 */
package feedback.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.IdRes;
import app.LayoutRes;
import app.data.model.CheckItem;
import app.dialog.ui.BaseDialogFragment;

import com.brinoza.business.city.api.CustomerDict;
import com.brinoza.feature.widget.SmartCheckBoxGroup;

import feedback.filter.data.FilterEvent;
import feedback.filter.data.FilterRepositoryImpl;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FilterFragment extends BaseDialogFragment implements FilterView {

    public SmartCheckBoxGroup regionGroup;
    public SmartCheckBoxGroup categoryGroup;
    public SmartCheckBoxGroup priceGroup;
    public SmartCheckBoxGroup sizeGroup;

    public FilterPresenter presenter;

    public static FilterFragment newInstance() {
        Bundle args = new Bundle();
        FilterFragment fragment = new FilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Unchecks every group on screen only; no event is posted, so listeners keep the last
     * submitted filter until Submit is pressed again.
     */
    private void clearSelections(View view) {
        regionGroup.clearChecked();
        categoryGroup.clearChecked();
        priceGroup.clearChecked();
        sizeGroup.clearChecked();
    }

    /**
     * Categories are sent by their keys while the other three groups are sent by their values; the
     * presenter joins each list into one comma-separated string.
     */
    private void submitSelections(View view) {
        presenter.submitFilters(
                regionGroup.getCheckValueList(),
                categoryGroup.getCheckKeyList(),
                priceGroup.getCheckValueList(),
                sizeGroup.getCheckValueList()
        );
    }

    @Override
    public void showCustomerDict(CustomerDict dict) {
        regionGroup.setGroup(dict.getAreaSections());
        priceGroup.setGroup(dict.getProductTypes());
        sizeGroup.setGroup(dict.getFitmentStates());
    }

    @Override
    public void showCategoryOptions(List<CheckItem> items) {
        categoryGroup.setGroup(items);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_filter, container, false);

        regionGroup = view.findViewById(IdRes.region_group);
        categoryGroup = view.findViewById(IdRes.category_group);
        priceGroup = view.findViewById(IdRes.price_group);
        sizeGroup = view.findViewById(IdRes.size_group);

        view.findViewById(IdRes.clear_button).setOnClickListener(this::clearSelections);
        view.findViewById(IdRes.submit_button).setOnClickListener(this::submitSelections);

        presenter = new FilterPresenterImpl(this, new FilterRepositoryImpl());
        presenter.start();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
    }

    @Override
    public void postFilterEvent(FilterEvent event) {
        EventBus.getDefault().post(event);
    }
}
