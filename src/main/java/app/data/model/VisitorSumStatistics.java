package app.data.model;

/**
 * Body of commonSelect/customerVisitorSumStatistics, as ApiService declares it. No caller reads its fields yet.
 */
public class VisitorSumStatistics {
}
