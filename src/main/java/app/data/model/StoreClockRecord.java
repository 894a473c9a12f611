package app.data.model;

/**
 * Body of commissionerSelect/storeClockRecord, as ApiService declares it. No caller reads its fields yet.
 */
public class StoreClockRecord {
}
