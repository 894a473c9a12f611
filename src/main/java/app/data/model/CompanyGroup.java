package app.data.model;

/**
 * Body of commissionerSelect/getCompanyGroup, as ApiService declares it. No caller reads its fields yet.
 */
public class CompanyGroup {
}
