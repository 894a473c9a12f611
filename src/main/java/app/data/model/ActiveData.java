package app.data.model;

/**
 * Body of commissionerSelect/activeData, as ApiService declares it. No caller reads its fields yet.
 */
public class ActiveData {
}
