package app.data.model;

/**
 * Body of commissionerSelect/lorviLor, as ApiService declares it. No caller reads its fields yet.
 */
public class LorviLor {
}
