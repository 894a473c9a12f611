/*
 * Presenter behind the company form. Every submit writes the form values into the shared params
 * map. It then either posts them directly or, when the close-image switch is on, uploads the image
 * first and flatMaps the returned picture URLs into the same submit request. loadCompany stores an
 * id in both the id field and params, and start fetches that company's detail only when an id was
 * stored, so loadCompany must be called before start.
 */
package app.company.apply;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import app.company.remote.CompanyDataSource;
import app.data.model.ApiResponse;
import app.data.model.CompanyResponse;
import app.data.model.Picture;

import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;

import g.t.a.g_2;

import io.reactivex.ObservableSource;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class CompanyPresenterImpl extends BasePresenter2 implements CompanyPresenter {

  public final CompanyView view;
  public final CompanyDataSource repository;

  /**
   * Empty means new-company mode, in which case start skips the detail request.
   */
  public String id = "";

  /**
   * Request body for submitCompanyInfo. It is reused across submits, so keys such as id,
   * closeAuditFlag and closeDownImg stay once set.
   */
  public HashMap<String, String> params;

  public CompanyPresenterImpl(CompanyView view,
      CompanyDataSource repository) {
    this.view = view;
    this.repository = repository;
    params = new HashMap<>();
  }

  @Override public void start() {
    super.start();
    if (!TextUtils.isEmpty(id)) {
      this.repository.getCompanyDetail(id)
          .compose(new LoadingTransformer<>(view, false))
          .as(g_2.a((Fragment) view))
          .b(new ResponseConsumer<CompanyResponse>(view) {
            @Override public void accept(CompanyResponse companyResponse) throws Exception {
              super.accept(companyResponse);
              CompanyPresenterImpl.this.view.showCompany(companyResponse.getCompanyManage());
            }
          }, new ErrorConsumer(view));
    }
  }

  /**
   * Looks up the type from the URL's extension, so "a.jpg" gives image/jpeg. Returns null when the
   * extension is missing or unknown to MimeTypeMap.
   */
  public final String getMimeType(String url) {
    String type = null;
    String suffix = MimeTypeMap.getFileExtensionFromUrl(url);
    if (suffix != null) {
      type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
    }
    return type;
  }

  public final void submitForm() {
    repository.submitCompanyInfo(params)
        .compose(new LoadingTransformer<>(view, false))
        .as(g_2.a((Fragment) view))
        .b(new ResponseConsumer<ApiResponse>(view) {
          @Override public void accept(ApiResponse apiResponse) throws Exception {
            super.accept(apiResponse);
            CompanyPresenterImpl.this.view.onSubmitFinished(apiResponse.getMessage());
          }
        }, new ErrorConsumer(view));
  }

  public final void uploadCloseImage(String path) {
    MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder();
    requestBodyBuilder.setType(MultipartBody.FORM);
    // File name is the text after the last slash, so "/sdcard/x/a.jpg" gives "a.jpg". With no
    // slash, lastIndexOf returns -1 and the whole path is used.
    String name = path.substring(path.lastIndexOf("/") + 1);
    String mimeType = getMimeType(path);
    // A null MediaType creates the file part without a content type.
    MediaType type = mimeType == null ? null : MediaType.parse(mimeType);
    requestBodyBuilder
        .addFormDataPart("files", name,
            RequestBody.create(new File(path), type));

    List<MultipartBody.Part> imageParts = requestBodyBuilder.build().parts();

    // Upload and submit run as one chain: the pictures returned by the upload feed
    // buildCloseImages, which issues the form submit, so an upload error ends the chain before any
    // submit.
    repository.uploadPictures5(imageParts)
        .flatMap(pictures -> buildCloseImages(pictures))
        .compose(new LoadingTransformer<>(view, false))
        .as(g_2.a((Fragment) view))
        .b(new ResponseConsumer<ApiResponse>(view) {
          @Override public void accept(ApiResponse apiResponse) throws Exception {
            super.accept(apiResponse);
            CompanyPresenterImpl.this.view.onSubmitFinished(apiResponse.getMessage());
          }
        }, new ErrorConsumer(view));
  }

  /**
   * Joins the URLs with "|" and drops the trailing bar, so URLs a and b give "a|b". An empty list
   * makes substring(0, -1) throw.
   */
  private ObservableSource<ApiResponse> buildCloseImages(List<Picture> pictureList) throws Exception {
    StringBuilder imageUrls = new StringBuilder();
    for (Picture picture : pictureList) {
      imageUrls.append(picture.getUrl()).append("|");
    }
    params.put("closeDownImg", imageUrls.toString().substring(0, imageUrls.length() - 1));
    return repository.submitCompanyInfo(params);
  }

  @Override public void submitCompany(String companyName, String area, String address,
      String username, String phone, int type, String locationText, boolean openCloseImage,
      String backgroundImagePath) {
    // area is the region label filled by the location picker, and type -1 means no radio is
    // checked.
    if (TextUtils.isEmpty(companyName) || TextUtils.isEmpty(area) || TextUtils.isEmpty(address)
        || type == -1) {
      view.showInputError();
      return;
    }
    // type is always "0"; the chosen radio index goes into flag.
    params.put("type", "0");
    params.put("companyName", companyName);
    params.put("area", area);
    params.put("address", address);
    params.put("userName", username);
    params.put("phone", phone);
    params.put("flag", type + "");
    params.put("location", locationText);

    // With the switch on, closeAuditFlag is set and an image path is required, and nothing is
    // submitted until one has been picked.
    if (openCloseImage) {
      params.put("closeAuditFlag", "0");
      if (TextUtils.isEmpty(backgroundImagePath)) {
        view.showInputError();
      } else {
        uploadCloseImage(backgroundImagePath);
      }
    } else {
      // closeAuditFlag is not written on this path, so a value left from an earlier submit stays
      // in params.
      submitForm();
    }
  }

  /**
   * Only stores the id; start performs the fetch, and the id is sent with every later submit.
   */
  @Override public void loadCompany(String id) {
    this.id = id;
    params.put("id", id);
  }
}
