package app.data.model;

/**
 * Body of commissionerSelect/brokerDetails, as ApiService declares it. No caller reads its fields yet.
 */
public class PritaRia {
}
