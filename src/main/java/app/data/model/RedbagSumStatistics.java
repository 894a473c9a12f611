package app.data.model;

/**
 * Body of ordinarySelect/redbagSumStatistics, as ApiService declares it. No caller reads its fields yet.
 */
public class RedbagSumStatistics {
}
