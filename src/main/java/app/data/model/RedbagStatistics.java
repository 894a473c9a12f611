package app.data.model;

/**
 * Body of ordinarySelect/redbagStatistics, as ApiService declares it. No caller reads its fields yet.
 */
public class RedbagStatistics {
}
