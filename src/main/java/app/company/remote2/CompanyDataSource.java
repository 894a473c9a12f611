/*
 * Remote contract for company data: a raw list response per company id and one company user.
 */
package app.company.remote2;

import app.net.convert.ApiResponse;
import app.data.model.CompanyUser;

import io.reactivex.Observable;

public interface CompanyDataSource {

    Observable<ApiResponse<String>> fetchCompanyList(String companyId);

    /**
     * 拉去公司数据
     */
    Observable<CompanyUser> fetchCompany(String companyId);
}
