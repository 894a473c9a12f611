/*
 * Declares the filter presenter's one extra action, which turns the four lists of checked options
 * into a submitted filter.
 */
package feedback.filter;

import app.mvp.BasePresenter;

import java.util.List;

public interface FilterPresenter extends BasePresenter {

    void submitFilters(
            List<String> regionValues,
            List<String> categoryKeys,
            List<String> priceValues,
            List<String> floorValues
    );
}
