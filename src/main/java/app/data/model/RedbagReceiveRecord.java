package app.data.model;

/**
 * Body of ordinarySelect/redbagReceiveDetail, ordinarySelect/redbagReceiveRecord, as ApiService declares it. No caller reads its fields yet.
 */
public class RedbagReceiveRecord {
}
