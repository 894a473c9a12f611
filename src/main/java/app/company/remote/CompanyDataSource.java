package app.company.remote;

import app.data.model.ApiResponse;
import app.data.model.CompanyResponse;
import app.data.model.Picture;

import h.a.f_2;

import okhttp3.MultipartBody;

import java.util.List;
import java.util.Map;

/**
 * Company requests: picture upload, company info submission and detail lookup.
 */
public interface CompanyDataSource {

    f_2<List<Picture>> uploadPictures5(List<MultipartBody.Part> pictures);

    f_2<ApiResponse> submitCompanyInfo(Map<String, String> parts);

    f_2<CompanyResponse> getCompanyDetail(String companyId);

}
