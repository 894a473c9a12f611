/*
 * Fulfils the company data source by calling the network API for the signed-in account. Each
 * method first reads the current account id, then passes it to the remote call along with its own
 * arguments. Each reply is mapped through ApiResponseTransformer before the Observable is
 * returned. Picture uploads go through ServiceLocator with the fixed tag "addcompany"; submission
 * and detail lookup go through ApiHolder.
 */
package app.company.remote;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.ApiResponse;
import app.data.model.CompanyResponse;
import app.data.model.Picture;
import app.net.convert.ApiResponseTransformer;
import app.service.ServiceLocator;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import java.util.List;
import java.util.Map;

public class CompanyRemoteSource implements CompanyDataSource {

    @Override
    public Observable<List<Picture>> uploadPictures5(List<MultipartBody.Part> pictures) {
        // The account id is read when this method is called, not when the returned Observable is
        // subscribed, so the id is fixed at call time.
        String userId = AccountRouter.getService().getAccount().getId();
        return ServiceLocator.getService()
                .uploadPictures(userId, "addcompany", pictures)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<ApiResponse> submitCompanyInfo(Map<String, String> parts) {
        String userId = AccountRouter.getService().getAccount().getId();
        return ApiHolder.INSTANCE.getApi()
                .submitCompanyInfo(userId, parts)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<CompanyResponse> getCompanyDetail(String companyId) {
        String userId = AccountRouter.getService().getAccount().getId();
        return ApiHolder.INSTANCE.getApi()
                .getCompanyDetail(userId, companyId)
                .map(new ApiResponseTransformer<>());
    }
}
