package app.data.model;

/**
 * Body of ordinarySelect/myRedbagProvideStatistics, as ApiService declares it. No caller reads its fields yet.
 */
public class RedbagProvideStatistics {
}
