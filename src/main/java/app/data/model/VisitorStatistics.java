package app.data.model;

/**
 * Body of commonSelect/customerVisitorStatistics, as ApiService declares it. No caller reads its fields yet.
 */
public class VisitorStatistics {
}
