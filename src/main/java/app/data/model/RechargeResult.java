package app.data.model;

/**
 * Body of ordinaryUpdate/rechargeRedbag, as ApiService declares it. No caller reads its fields yet.
 */
public class RechargeResult {
}
