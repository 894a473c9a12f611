/*
 * Drives the customer intention form. In edit mode it loads the stored customer, then the option
 * dictionary, and pre-checks the options that customer already chose; otherwise it only loads the
 * dictionary. Form values collect in a shared map through setFieldValue, and saveCustomer sends
 * them together and empties the map whether the request succeeds or fails. loadCustomer must run
 * before subscribe for the edit path to be taken, and setPickerTarget must run before
 * selectPickerOption so the right picker index reaches the view.
 */
package app.customer.edit;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.brinoza.business.city.api.CustomerDict;

import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.StringRes;
import app.data.model.BaseResponse;
import app.data.model.CustomerResponse;
import app.intention.data.IntentionRepository;
import g.t.a.g_2;

import io.reactivex.ObservableSource;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class IntentionPresenter extends BasePresenter2 implements CustomerEditPresenter {

    private final CustomerEditView view;
    private final IntentionRepository repository;
    /**
     * Customer loaded in edit mode. The dictionary consumer reads it to pre-check options, so it
     * must be set before that consumer runs.
     */
    private CustomerResponse.CustomerInfo detail;
    /**
     * Form values added by setFieldValue. saveCustomer sends them and empties the map after each
     * save attempt.
     */
    private Map<String, String> params;
    /**
     * Picker target set by setPickerTarget. selectPickerOption passes it to the view together with
     * the chosen option.
     */
    private int index;

    /**
     * Set by loadCustomer. A non-empty value selects edit mode in subscribe and adds the id and
     * flag on save.
     */
    private String houseId;

    public IntentionPresenter(CustomerEditView view, IntentionRepository repository) {
        this.view = view;
        this.repository = repository;
        params = new HashMap<>();
    }

    private void applyDetail(CustomerResponse response) throws Exception {
        this.detail = response.getCustomerInfo();
        this.view.showCustomerDetail(response.getCustomerInfo());
    }

    @Override
    public void subscribe() {
        super.subscribe();
        if (!TextUtils.isEmpty(houseId)) {
            view.setTitle(StringRes.edit_customer);
            // doOnNext comes before flatMap, so detail is stored and shown on the main thread
            // before the dictionary request starts, and well before its consumer reads detail. The
            // detail response is not passed further down the chain.
            repository.fetchDetail(houseId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(response -> applyDetail(response))
                    .observeOn(Schedulers.io())
                    .flatMap(response -> fetchCustomers(response))
                    .compose(new LoadingTransformer<>(view, false))
                    .as(g_2.a((Fragment) view))
                    .b(new ResponseConsumer<CustomerDict>(view) {
                        @Override
                        public void accept(CustomerDict dict) throws Exception {
                            super.accept(dict);
                            // Each intention field holds comma-separated option values, and each
                            // token marks every option whose value equals it exactly. Example:
                            // intentionType "2,5" against product type values "1","2","5" checks
                            // the second and third options, while a token " 5" with a leading
                            // space would match nothing.
                            for (String data : detail.getIntentionType().split(",")) {
                                for (int i = 0; i < dict.getProductTypes().size(); i++) {
                                    if (data.equals(dict.getProductTypes().get(i).getValue())) {
                                        dict.getProductTypes().get(i).setCheck(true);
                                    }
                                }
                            }
                            for (String data : detail.getIntentionArea().split(",")) {
                                for (int i = 0; i < dict.getAreaSections().size(); i++) {
                                    if (data.equals(dict.getAreaSections().get(i).getValue())) {
                                        dict.getAreaSections().get(i).setCheck(true);
                                    }
                                }
                            }
                            for (String data : detail.getIntentionApartment().split(",")) {
                                for (int i = 0; i < dict.getApartments().size(); i++) {
                                    if (data.equals(dict.getApartments().get(i).getValue())) {
                                        dict.getApartments().get(i).setCheck(true);
                                    }
                                }
                            }
                            for (String data : detail.getIntentionFitment().split(",")) {
                                for (int i = 0; i < dict.getFitmentStates().size(); i++) {
                                    if (data.equals(dict.getFitmentStates().get(i).getValue())) {
                                        dict.getFitmentStates().get(i).setCheck(true);
                                    }
                                }
                            }
                            // The view gets the dictionary only after all four option groups are
                            // marked.
                            view.showCustomerDict(dict);

                        }
                    }, new ErrorConsumer(view));
        } else {
            repository.fetchDictionary()
                    .compose(new LoadingTransformer<>(view, false))
                    .as(g_2.a((Fragment) view))
                    .b(new ResponseConsumer<CustomerDict>(view) {
                        @Override
                        public void accept(CustomerDict dict) throws Exception {
                            super.accept(dict);
                            view.showCustomerDict(dict);
                        }
                    }, new ErrorConsumer(view));
        }
    }

    /**
     * The customer response is ignored. It only makes the dictionary request run after the detail
     * request.
     */
    private ObservableSource<CustomerDict> fetchCustomers(CustomerResponse response) throws Exception {
        return repository.fetchDictionary();
    }

    @Override
    public void loadCustomer(String id) {
        this.houseId = id;
    }

    @Override
    public void setFieldValue(String key, String value) {
        // A repeated key overwrites the earlier value.
        params.put(key, value);
    }

    @Override
    public void selectPickerOption(int index1) {
        view.setContactRegion(index, index1);
    }

    @Override
    public void saveCustomer(String contactName, String contactPhone, String sex) {
        // Every save sends intentionHouse=1, and edit mode also sends the id and flag=1.
        params.put("intentionHouse", "1");
        if (!TextUtils.isEmpty(houseId)) {
            params.put("id", houseId);
            params.put("flag", "1");
        }
        repository.submitIntention(contactName, contactPhone, sex, params)
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<BaseResponse>(view) {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        super.accept(baseResponse);
                        // The map is cleared on success and on failure alike, so the fields must
                        // be set again before a retry.
                        params.clear();
                        view.onSaveSuccess();
                    }
                }, new ErrorConsumer(view) {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        params.clear();
                    }
                });
    }

    @Override
    public void setPickerTarget(int index) {
        this.index = index;
    }

}
