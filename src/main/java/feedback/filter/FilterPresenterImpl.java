/*
 * Loads the filter options in two chained requests and turns a submitted selection into a
 * FilterEvent for its view. start() fetches the customer dictionary and shows it on the main
 * thread. It then fetches the category options on an IO thread and delivers them through the
 * loading and response consumers. submitFilters joins each checked list into a comma-separated
 * string and gives the resulting event back to the view to post.
 */
package feedback.filter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.data.model.CheckItem;

import com.brinoza.business.city.api.CustomerDict;

import feedback.filter.data.FilterEvent;
import feedback.filter.data.FilterRepository;

import g.t.a.g_2;

import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class FilterPresenterImpl extends BasePresenter2 implements FilterPresenter {

    public final FilterView view;

    public final FilterRepository repository;

    public FilterPresenterImpl(FilterView view, FilterRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void start() {
        // The main-thread hop is needed because showCustomerDict fills widgets, and the switch
        // back to IO runs the category request off the UI thread; a failure in either request
        // reaches ErrorConsumer.
        super.start();
        // Show the customer dictionary first, then load the category options
        this.repository.loadCustomerDict()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(view::showCustomerDict)
                .observeOn(Schedulers.io())
                .flatMap(this::loadCategories)
                .compose(new LoadingTransformer<>())
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<List<CheckItem>>(view) {
                    @Override
                    public void accept(@NonNull List<CheckItem> items) throws Exception {
                        super.accept(items);
                        view.showCategoryOptions(items);
                    }
                }, new ErrorConsumer(view));
    }

    /**
     * The dictionary argument is ignored; this exists only so flatMap starts the category request
     * after each dictionary emission.
     */
    private ObservableSource<List<CheckItem>> loadCategories(CustomerDict dict) throws Exception {
        return repository.loadCategories();
    }

    @Override
    public void submitFilters(List<String> regionValues, List<String> categoryKeys, List<String> priceValues, List<String> floorValuses) {
        // A group with nothing checked yields an empty string here.
        String area = joinValues(regionValues);
        String productTypes = joinValues(categoryKeys);
        String productNav = joinValues(priceValues);
        String fitmentState = joinValues(floorValuses);

        view.postFilterEvent(new FilterEvent(area, productTypes, productNav, fitmentState));
    }

    // Joins the values with commas
    public final String joinValues(List<String> values) {
        // Appends a comma after every value and then drops the last character, so ["1","3"] builds
        // "1,3," and returns "1,3"; an empty list returns "".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < values.size(); i++) {
            builder.append(values.get(i)).append(",");
        }
        return builder.length() > 1 ? builder.substring(0, builder.length() - 1) : "";
    }
}
