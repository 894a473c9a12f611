package app.data.model;

/**
 * Body of commissionerSelect/companyDetails, as ApiService declares it. No caller reads its fields yet.
 */
public class CompanyDetail {

    /**
     * Body of commissionerSelect/companyData.
     */
    public static class CompanyData {
    }
}
