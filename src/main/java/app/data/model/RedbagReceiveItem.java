package app.data.model;

/**
 * Body of ordinarySelect/myRedbagReceiveList, as ApiService declares it. No caller reads its fields yet.
 */
public class RedbagReceiveItem {
}
