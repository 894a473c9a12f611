package app.data.model;

/**
 * Body of commissionerUpdate/setStoreNum, as ApiService declares it. No caller reads its fields yet.
 */
public class StoreNumber {
}
