package app.data.model;

/**
 * Body of commonSelect/customerDetails, as ApiService declares it. No caller reads its fields yet.
 */
public class CustomerDetail {
}
