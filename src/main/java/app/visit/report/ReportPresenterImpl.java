/*
 * Validates and submits a visit report in two network steps. The photos at the given local paths
 * are uploaded as one multipart form, then the returned picture URLs are joined with "|" and sent
 * with the progress id, location, address and time. The role read at construction decides whether
 * a visit time is required and prefilled. The server's response code decides whether the view
 * closes, finishes with a result or stays open, and its message is shown in every case.
 */
package app.visit.report;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.account.api.AccountRouter;
import app.account.model.Account;
import app.StringRes;
import app.data.model.BaseResponse;
import app.data.model.Picture;
import app.visit.report.remote.ReportRepository;
import g.t.a.e_2;
import g.t.a.g_2;

import io.reactivex.ObservableSource;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ReportPresenterImpl extends BasePresenter2 implements ReportPresenter {

    public final ReportView view;
    public final ReportRepository repository;

    public String progressId;
    public String customerName;
    public String projectName;
    /**
     * Role captured once at construction; 2 means a visit time is required and prefilled with the
     * current time.
     */
    public final int visitType;

    public ReportPresenterImpl(ReportView view, ReportRepository repository) {
        this.view = view;
        this.repository = repository;
        this.visitType = Account.normalizeType(Integer.parseInt(AccountRouter.getService().getAccount().getRole()));
    }

    /**
     * Joins the URLs, for example ["a","b"] builds "a|b|" and the substring drops the trailing bar
     * to give "a|b"; it runs inside flatMap, so the submit request starts only after the upload
     * emits.
     */
    private ObservableSource buildImageIds(String location, String address, String time, List<Picture> pictures) throws Exception {
        StringBuilder builder = new StringBuilder();
        for (Picture p : pictures) {
            builder.append(p.getUrl()).append("|");
        }
        return repository.submitReport(progressId, location, address, time, builder.toString().substring(0, builder.length() - 1));
    }

    @Override
    public void submitReport(String location, String address, String time, List<String> paths) {
        // Validation runs time first (type 2 only), then photos; each failure shows a toast and
        // sends nothing.
        if (2 == visitType && TextUtils.isEmpty(time)) {
            view.showToastById(StringRes.visit_time_empty);
            return;
        }
        if (null == paths || paths.size() == 0) {
            view.showToastById(StringRes.visit_photo_empty);
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        for (int i = 0; i < paths.size(); i++) {
            // Takes the text after the last '/', e.g. "/sdcard/x/p1.jpg" gives "p1.jpg"; a path
            // with no slash gives lastIndexOf -1, plus 1 is 0, so the whole path is used.
            String fileName = paths.get(i).substring(paths.get(i).lastIndexOf("/") + 1);
            String mimeType = getMimeType(paths.get(i));
            // An unknown extension yields a null media type, and the part is then sent without a
            // content type.
            MediaType mediaType = mimeType == null ? null : MediaType.parse(mimeType);

            RequestBody file = RequestBody.create(new File(paths.get(i)), mediaType);
            // Every file goes under the same form field name "files".
            builder.addFormDataPart("files", fileName, file);
        }
        // The body's parts go to uploadPictures2, flatMap chains the report submit onto the upload
        // result, LoadingTransformer is applied with the view, and the response reaches the
        // consumer below while errors go to ErrorConsumer.
        MultipartBody body = builder.build();

        ((e_2) repository.uploadPictures2(body.parts())
                .flatMap(pictures -> buildImageIds(location, address, time, pictures))
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment) view)))
                .b(new ResponseConsumer<BaseResponse>(view) {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        super.accept(baseResponse);
                        // Code 1 is forwarded as it is, code 3 is reported as 2, code 2 closes
                        // without an event, and any other code leaves the screen open; the message
                        // is shown in every case.
                        if (baseResponse.getCode() == 1) {
                            view.finishWithResult(baseResponse.getCode());
                        } else if (baseResponse.getCode() == 3) {
                            view.finishWithResult(2);
                        } else if (baseResponse.getCode() == 2) {
                            view.closeView();
                        }
                        view.showToast(baseResponse.getMessage());
                    }
                }, new ErrorConsumer(view));
    }

    @Override
    public void start() {
        super.start();
        // Prefills the current time at minute precision for type 2 roles.
        if (2 == visitType) {
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            view.setVisitTime(String.format(sdf.format(new Date())));
        }
        view.setCustomerName(customerName);
        view.setProjectName(projectName);
    }

    @Override
    public void setParams(String progressId, String customerName, String projectName) {
        this.progressId = progressId;
        this.customerName = customerName;
        this.projectName = projectName;
    }

    /**
     * Derives the type from the path's extension, e.g. "p1.jpg" gives "jpg" and then "image/jpeg";
     * returns null when the extension has no known mapping.
     */
    public final String getMimeType(String path) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }
}
