/*
 * Runs a trade form that either records a bargain or submits a commission allotment, depending on
 * the action given to init. onStart loads two option lists into the view. init stores the action,
 * trade id and trade time, then fetches a trade record into detail. submit checks the fields in a
 * fixed order, copies them into the shared params map and branches on action. "makeABargain"
 * optionally uploads pictures and then saves through submitWithId, while "dallot" adds the stored
 * trade image and posts through submitForm. Every request goes through the repository wrapped in
 * LoadingTransformer, and results go back to CommissionView.
 */
package app.commission.ui;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.StringRes;
import app.data.model.CheckItem;
import app.data.model.MessageResponse2;
import app.data.model.Picture;
import app.data.model.TradeDetailWrapper;
import g.i.a.b.q.trade.data.TradeRepository;

import g.t.a.g_2;

import io.reactivex.ObservableSource;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TradePresenter extends BasePresenter2 implements CommissionPresenter {
    public final TradeRepository repository;
    public final CommissionView view;
    /**
     * Trade to load, set by init and read by loadDetail and loadBargain.
     */
    public String tradeId;
    /**
     * Chooses both the record init loads and the path submit takes, so init must run before
     * submit.
     */
    public String action;
    /**
     * Stored by init and the value onTradeTimeSelected hands to the commission chooser.
     */
    public String tradeTime;
    /**
     * Request body shared by submit, submitForm and submitWithIds; nothing in this class clears
     * it, so keys from an earlier submit such as tradeImg stay until overwritten.
     */
    public HashMap<String, String> params;
    /**
     * Last record from loadDetail or loadBargain; the "dallot" submit needs it for the trade
     * image.
     */
    public TradeDetailWrapper detail;

    public TradePresenter(CommissionView view, TradeRepository repository) {
        this.view = view;
        this.repository = repository;
        this.params = new HashMap<>();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both option requests start at once and finish independently, so their results can reach
        // the view in either order.
        loadApartments();
        loadProductTypes();
    }

    @Override
    public void init(String action, String tradeId, String tradeTime) {
        this.tradeId = tradeId;
        this.action = action;
        this.tradeTime = tradeTime;
        // Any other action stores the three values and loads nothing.
        if ("makeABargain".equals(action)) {
            loadBargain();
        } else if ("dallot".equals(action)) {
            loadDetail();
        }
    }

    @Override
    public void submit(String projectId, String preparationId, String customerId, String economicId,
                       String productType, String clientName, String clientGender, String clientPhone,
                       String clientCertNo, String relation,
                       String buildNo, String unitNo, String roomNo, String apartmentId, String buildArea,
                       String price, String totalPrice, String payment, String tradeTime,
                       String commissionId, List<String> imgPaths) {
        // Each check uses TextUtils.isEmpty, which treats null and "" alike; the first empty field
        // shows its message and returns before anything is sent. projectId, preparationId,
        // customerId and economicId are not checked and may go out as null.
        if (TextUtils.isEmpty(productType)) {
            view.showToastById(StringRes.product_type_empty);
            return;
        }
        if (TextUtils.isEmpty(clientName)) {
            view.showToastById(StringRes.full_name_empty);
            return;
        }
        if (TextUtils.isEmpty(clientGender)) {
            view.showToastById(StringRes.gender_empty);
            return;
        }
        if (TextUtils.isEmpty(clientPhone)) {
            view.showToastById(StringRes.phone_empty);
            return;
        }
        if (TextUtils.isEmpty(clientCertNo)) {
            view.showToastById(StringRes.id_number_empty);
            return;
        }
        if (TextUtils.isEmpty(relation)) {
            view.showToastById(StringRes.error_empty_relation);
            return;
        }
        // Building, unit and room numbers share one message, so the toast does not say which of
        // the three is missing.
        if (TextUtils.isEmpty(buildNo)) {
            view.showToastById(StringRes.room_number_empty);
            return;
        }
        if (TextUtils.isEmpty(unitNo)) {
            view.showToastById(StringRes.room_number_empty);
            return;
        }
        if (TextUtils.isEmpty(roomNo)) {
            view.showToastById(StringRes.room_number_empty);
            return;
        }
        if (TextUtils.isEmpty(apartmentId)) {
            view.showToastById(StringRes.apartment_empty);
            return;
        }
        if (TextUtils.isEmpty(buildArea)) {
            view.showToastById(StringRes.area_empty);
            return;
        }
        if (TextUtils.isEmpty(price)) {
            view.showToastById(StringRes.price_empty);
            return;
        }
        if (TextUtils.isEmpty(totalPrice)) {
            view.showToastById(StringRes.total_price_empty);
            return;
        }
        if (TextUtils.isEmpty(payment)) {
            view.showToastById(StringRes.payment_method_empty);
            return;
        }
        if (TextUtils.isEmpty(tradeTime)) {
            view.showToastById(StringRes.trade_date_empty);
            return;
        }
        if (TextUtils.isEmpty(commissionId)) {
            view.showToastById(StringRes.commission_empty);
            return;
        }
        // Runs only after every check passed; put overwrites any value left from a previous
        // submit.
        params.put("projectId", projectId);
        params.put("preparationId", preparationId);
        params.put("economicId", economicId);
        params.put("customerId", customerId);
        params.put("procuctType", productType);
        params.put("fullName", clientName);
        params.put("gender", clientGender);
        params.put("phone", clientPhone);
        params.put("idNumber", clientCertNo);
        params.put("relation", relation);
        // The three parts are joined into one value, e.g. "3", "2", "501" give "3栋2单元501室".
        params.put("roomNumber", buildNo + "栋" + unitNo + "单元" + roomNo + "室");
        params.put("apartment", apartmentId);
        params.put("area", buildArea);
        params.put("price", price);
        params.put("totalPrice", totalPrice);
        params.put("paymentMethod", payment);
        params.put("tradeDateStr", tradeTime);
        params.put("commissionId", commissionId);

        // With an action other than these two, params is filled but no request is made.
        if ("makeABargain".equals(action)) {
            uploadImagesAndSubmit(imgPaths);
        } else if ("dallot".equals(action)) {
            // This reads detail, so until loadDetail has completed, the detail is loaded again
            // instead of submitting.
            if (detail == null) {
                loadDetail();
                return;
            }
            // The image is read from the earnest-money part of the stored detail and added just
            // before posting.
            params.put("tradeImg", detail.getEarnestMoney().getTradeImg());
            submitForm();
        }
    }

    public final void loadApartments() {
        // Each CheckItem's key is copied into a parallel list, so ids.get(i) belongs to
        // data.get(i) when the view receives both.
        repository.fetchOptions("apartment")
            .compose(new LoadingTransformer<>())
            .as(g_2.a((Fragment) view))
            .b(new ResponseConsumer<List<CheckItem>>() {
                @Override
                public void accept(List<CheckItem> data) throws Exception {
                    super.accept(data);
                    List<String> ids = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        ids.add(data.get(i).getKey());
                    }
                    TradePresenter.this.view.showTypeOptions(data, ids);
                }
            }, new ErrorConsumer());
    }


    /**
     * Takes the extension from the path as if it were a URL and asks the platform map for its
     * type, e.g. "/sdcard/a.jpg" gives "jpg" and then "image/jpeg"; returns null when there is no
     * extension or the type is unknown.
     */
    public final String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    public final void loadProductTypes() {
        // Same flow as loadApartments for the "procuct_type" list, but the result goes to
        // showRegionOptions.
        repository.fetchOptions("procuct_type")
            .compose(new LoadingTransformer<>())
            .as(g_2.a((Fragment) view))
            .b(new ResponseConsumer<List<CheckItem>>() {
                @Override
                public void accept(List<CheckItem> data) throws Exception {
                    super.accept(data);
                    List<String> ids = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        ids.add(data.get(i).getKey());
                    }
                    TradePresenter.this.view.showRegionOptions(data, ids);
                }
            }, new ErrorConsumer());
    }

    public final void submitForm() {
        // Posts params exactly as submit left them; on success the view gets the server message
        // and 6, where the bargain paths pass 5.
        repository.submitForm(params)
            .compose(new LoadingTransformer<>())
            .as(g_2.a((Fragment) view))
            .b(new ResponseConsumer<MessageResponse2>() {
                @Override
                public void accept(MessageResponse2 data) throws Exception {
                    super.accept(data);
                    TradePresenter.this.view.onSubmitSuccess(data.getMessage(), 6);
                }
            }, new ErrorConsumer());
    }

    public final void loadDetail() {
        // detail is assigned before the view is updated, so a later "dallot" submit can take the
        // trade image from it.
        repository.fetchDetail(tradeId)
            .compose(new LoadingTransformer<>())
            .as(g_2.a((Fragment) view))
            .b(new ResponseConsumer<TradeDetailWrapper>() {
                @Override
                public void accept(TradeDetailWrapper data) throws Exception {
                    super.accept(data);
                    detail = data;
                    TradePresenter.this.view.showDetail(data);
                }
            }, new ErrorConsumer());
    }

    public final void loadBargain() {
        // Fills detail the same way as loadDetail but from the bargain endpoint, and asks the view
        // to refill its form.
        repository.fetchBargain(tradeId)
            .compose(new LoadingTransformer<>())
            .as(g_2.a((Fragment) view))
            .b(new ResponseConsumer<TradeDetailWrapper>() {
                @Override
                public void accept(TradeDetailWrapper data) throws Exception {
                    super.accept(data);
                    detail = data;
                    TradePresenter.this.view.refreshForm(data);
                }
            }, new ErrorConsumer());
    }

    public final void uploadImagesAndSubmit(List<String> imgPaths) {
        // A null or empty list skips the upload and saves with an empty ids string.
        if (imgPaths == null || imgPaths.size() <= 0) {
            repository.submitWithId(params, "")
                .compose(new LoadingTransformer<>())
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<MessageResponse2>() {
                    @Override
                    public void accept(MessageResponse2 data) throws Exception {
                        super.accept(data);
                        TradePresenter.this.view.onSubmitSuccess(data.getMessage(), 5);
                    }
                }, new ErrorConsumer());
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // Each path becomes a "files" part named after its last "/", e.g. "/sdcard/DCIM/a.jpg"
        // becomes "a.jpg"; a path with no "/" keeps its whole string, because lastIndexOf returns
        // -1.
        for (int i = 0; i < imgPaths.size(); i++) {
            String file = imgPaths.get(i);
            String fileName = file.substring(file.lastIndexOf("/") + 1);
            String mimeType = getMimeType(file);
            // An unknown type leaves the part's media type null.
            MediaType mediaType = mimeType == null ? null : MediaType.parse(mimeType);
            builder.addFormDataPart("files", fileName, RequestBody.create(new File(file), mediaType));
        }
        List<MultipartBody.Part> parts = builder.build().parts();
        // The save starts only after the upload emits its picture list, so it uses the returned
        // URLs; a failure in either step goes to the ErrorConsumer.
        repository.uploadImages(parts)
            .flatMap(urls -> submitWithIds(urls))
            .compose(new LoadingTransformer<>(view))
            .as(g_2.a((Fragment) view))
            .b(new ResponseConsumer<MessageResponse2>(view) {
                @Override
                public void accept(MessageResponse2 data) throws Exception {
                    super.accept(data);
                    TradePresenter.this.view.onSubmitSuccess(data.getMessage(), 5);
                }
            }, new ErrorConsumer(view));
    }

    // Joins the uploaded picture URLs with "|" and submits the form with them.
    private ObservableSource<MessageResponse2> submitWithIds(List<Picture> data) throws Exception {
        StringBuilder ids = new StringBuilder();
        for (Picture picture : data) {
            ids.append(picture.getUrl()).append("|");
        }
        // The trailing separator is cut off, e.g. URLs u1 and u2 build "u1|u2|", which is sent as
        // "u1|u2".
        return repository.submitWithId(params, ids.toString().substring(0, ids.length() - 1));
    }

    @Override
    public void onTradeTimeSelected(String tradeTime) {
        // An empty argument shows a toast and stops; otherwise the chooser opens with the
        // tradeTime stored by init.
        if (TextUtils.isEmpty(tradeTime)) {
            view.showToast("请先选择成交时间");
            return;
        }
        view.openCommissionChoose(this.tradeTime);
    }
}
