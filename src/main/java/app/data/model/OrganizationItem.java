package app.data.model;

/**
 * Body of commissionerSelect/companyList, commissionerSelect/storeList, as ApiService declares it. No caller reads its fields yet.
 */
public class OrganizationItem {
}
