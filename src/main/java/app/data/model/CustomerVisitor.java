package app.data.model;

/**
 * Body of commonSelect/customerVisitor, as ApiService declares it. No caller reads its fields yet.
 */
public class CustomerVisitor {
}
