package app.data.model;

/**
 * Body of commissionerSelect/storeDetails, as ApiService declares it. No caller reads its fields yet.
 */
public class StoreDetail {
}
