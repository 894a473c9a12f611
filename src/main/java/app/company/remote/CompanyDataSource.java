/*
 * Declares three company calls, each returning an RxJava Observable: upload a list of multipart
 * pictures, submit form fields as a string map, and fetch one company's details by id.
 */
package app.company.remote;

import app.data.model.ApiResponse;
import app.data.model.CompanyResponse;
import app.data.model.Picture;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import java.util.List;
import java.util.Map;

public interface CompanyDataSource {

    Observable<List<Picture>> uploadPictures5(List<MultipartBody.Part> pictures);

    Observable<ApiResponse> submitCompanyInfo(Map<String, String> parts);

    Observable<CompanyResponse> getCompanyDetail(String companyId);

}
