package app.data.model;

/**
 * Body of ordinarySelect/checkRedbagPay, as ApiService declares it. No caller reads its fields yet.
 */
public class RedbagPayStatus {
}
