package app.company.remote2;

import app.net.convert.ApiResponse;
import app.data.model.CompanyUser;

import h.a.f_2;

public interface CompanyDataSource {

    /**
     * The implementation adds the current account id itself, so callers pass only the company id.
     */
    f_2<ApiResponse<String>> fetchCompanyList(String companyId);

    /**
     * 拉去公司数据
     */
    f_2<CompanyUser> fetchCompany(String companyId);
}
