package app.data.model;

/**
 * Body of ordinarySelect/myRedbagReceiveStatistics, as ApiService declares it. No caller reads its fields yet.
 */
public class RedbagReceiveStatistics {
}
