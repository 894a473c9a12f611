/*
 * Checks and sends the customer preparation form and loads option lists for the form's pickers,
 * reporting back through CustomerFormView. submit validates fields in a fixed order and copies
 * them into the shared fields map. With photos it uploads them first and then submits with their
 * URLs joined; without photos it submits directly. loadOptions serves both the initial product
 * default, while firstLoad is true, and later picker requests. Every request casts the view to
 * Fragment, so the view passed in must be one.
 */
package app.customer.form;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import app.R;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.data.model.CheckItem;
import app.data.model.MessageResponse2;
import app.data.model.Picture;
import app.share.api.PictureApi;
import g.t.a.e_2;
import g.t.a.g_2;

import io.reactivex.ObservableSource;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomerFormPresenter extends BasePresenter2 implements CustomerPresenter {
    public final CustomerFormView view;
    /**
     * Stays true until a reply contains an option whose value is "1"; while it is true, replies
     * preset the product instead of opening a picker.
     */
    public boolean firstLoad = true;
    public final PictureApi model;
    /**
     * Filled by submit and read by joinSelectedIds after the upload, so both steps send the same
     * form; each submit overwrites the keys.
     */
    public HashMap<String ,String> fields;

    public CustomerFormPresenter(CustomerFormView view, PictureApi model) {
        this.view = view;
        this.model = model;
        fields = new HashMap<>();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Product options load at start so a default product can be preset before the user opens
        // any picker.
        loadOptions("procuct_type", "product");
    }

    /**
     * Resolves a MIME type from the path's extension; a path ending in .jpg gives image/jpeg. When
     * nothing maps it can return null, and the part is then sent without a type.
     */
    public final String getMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return null;
    }

    @Override
    public void submit(String peparationId, String customerId, String projectId, String fullName, String gender, String phone,
                       String idNumber, String relation, String productType, String intentionPier,
                       String apartment, String intentionalArea, String recognizeTimeStr, List<String> images) {
        // Checks run in form order and stop at the first empty value, so only one message shows
        // per tap; TextUtils.isEmpty counts null as empty too.
        if (TextUtils.isEmpty(fullName)) {
            view.showToastById(R.string.error_empty_customer_name);
            return;
        }
        if (TextUtils.isEmpty(gender)) {
            view.showToastById(R.string.error_empty_customer_gender);
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            view.showToastById(R.string.error_empty_customer_phone);
            return;
        }

        if (TextUtils.isEmpty(idNumber)) {
            view.showToastById(R.string.error_empty_id_number);
            return;
        }

        if (TextUtils.isEmpty(relation)) {
            view.showToastById(R.string.error_empty_relation);
            return;
        }
        if (TextUtils.isEmpty(productType)) {
            view.showToastById(R.string.error_empty_product);
            return;
        }

        if (TextUtils.isEmpty(intentionPier)) {
            view.showToastById(R.string.error_empty_intention_pier);
            return;
        }

        if (TextUtils.isEmpty(apartment)) {
            view.showToastById(R.string.error_empty_house_type);
            return;
        }

        if (TextUtils.isEmpty(intentionalArea)) {
            view.showToastById(R.string.error_empty_area);
            return;
        }

        if (TextUtils.isEmpty(recognizeTimeStr)) {
            view.showToastById(R.string.error_empty_recognize_date);
            return;
        }


        // Every key is written before the branch below, so both the upload path and the direct
        // path carry the same fields.
        fields.put("preparationId", peparationId);
        fields.put("customerId", customerId);
        fields.put("projectId", projectId);
        fields.put("fullName", fullName);
        fields.put("gender", gender);
        fields.put("phone", phone);
        fields.put("idNumber", idNumber);
        fields.put("relation", relation);
        fields.put("procuctType", productType);
        fields.put("intentionPier", intentionPier);
        fields.put("apartment", apartment);
        fields.put("intentionalArea", intentionalArea);
        fields.put("recognizeTimeStr", recognizeTimeStr);
        if(images!=null && images.size()>0){
            MultipartBody.Builder requestBody = new MultipartBody.Builder();
            requestBody.setType(MultipartBody.FORM);
            //获取文件
            for(int i=0;i<images.size();i++){
                // Takes the text after the last slash as the file name, so /a/b/c.jpg gives c.jpg;
                // a path with no slash is used whole because lastIndexOf returns -1.
                String fileName = images.get(i).substring(images.get(i).lastIndexOf("/")+1);
                String mimeType = getMimeType(images.get(i));
                MediaType mediaType = mimeType != null ? MediaType.parse(mimeType) : null;
                // Every photo is added under the same part name, files.
                requestBody.addFormDataPart("files",fileName,RequestBody.create(new File(images.get(i)),mediaType));
            }
            // The Picture list from the upload flows into joinSelectedIds, so the form is
            // submitted only after the upload succeeds, and that submit's reply reaches
            // onSaveSuccess.
            List<MultipartBody.Part> partList = requestBody.build().parts();
            ((e_2) model.uploadPictures6(partList).flatMap(this::joinSelectedIds).compose(new LoadingTransformer<>(view)).as(g_2.a((Fragment)view)))
                    .b(new ResponseConsumer<MessageResponse2>(view){
                        @Override
                        public void accept(MessageResponse2 w) throws Exception {
                            super.accept(w);
                            view.onSaveSuccess(w.getMessage());
                        }
                    }, new ErrorConsumer(view));
        }else{
            // With no photos the form is submitted at once, with an empty string as the photo
            // argument.
            model.submitShare(fields,"").compose(new LoadingTransformer<>()).as(g_2.a((Fragment)view))
                    .b(new ResponseConsumer<MessageResponse2>(){
                        @Override
                        public void accept(MessageResponse2 w) throws Exception {
                            super.accept(w);
                            view.onSaveSuccess(w.getMessage());
                        }
                    }, new ErrorConsumer());
        }
    }
    /**
     * Joins each picture URL with | and cuts the trailing separator, so URLs u1 and u2 give u1|u2,
     * then submits the stored fields with that string.
     */
    private ObservableSource joinSelectedIds(List<Picture> pictures) throws Exception{

        StringBuilder builder = new StringBuilder();
        for (Picture picture : pictures) {
            builder.append(picture.getUrl()).append("|");
        }

        return model.submitShare(fields,builder.toString().substring(0, builder.length() - 1));
    }

    @Override
    public void loadOptions(String code, String field) {
        model.queryPictures(code).compose(new LoadingTransformer<>()).as(g_2.a((Fragment)view))
                .b(new ResponseConsumer<List<CheckItem>>(){
                    @Override
                    public void accept(List<CheckItem> checkItems) throws Exception {
                        super.accept(checkItems);
                        // If the list is empty or has no item whose value is "1", nothing is shown
                        // and firstLoad stays true, so the next reply goes through this same
                        // branch.
                        if (firstLoad) {
                            if(checkItems.size()!=0){
                                for (int i=0;i<checkItems.size();i++) {
                                    if("1".equals(checkItems.get(i).getValue())){
                                        // The value goes in as the key, matching how
                                        // onOptionPicked stores values, and the item's key is the
                                        // label shown.
                                        view.setProduct(checkItems.get(i).getValue(), checkItems.get(i).getKey());
                                        firstLoad = false;
                                        return;
                                    }
                                }
                            }
                            return;
                        }

                        // The picker labels are the keys in the same order as checkItems, so a
                        // pick index maps back to the same item.
                        List<String> results = new ArrayList<>();
                        for (int i = 0; i < checkItems.size(); i++) {
                            results.add(checkItems.get(i).getKey());
                        }
                        view.showOptions(checkItems, results);
                        // Records which field the reply belongs to, so the view knows which input
                        // the next pick fills.
                        view.setCurrentField(field);
                    }
                }, new ErrorConsumer());
    }
}
