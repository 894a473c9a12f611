package app.data.model;

/**
 * Body of commissionerSelect/cumulativeBusiness, as ApiService declares it. No caller reads its fields yet.
 */
public class CumulativeBusiness {
}
