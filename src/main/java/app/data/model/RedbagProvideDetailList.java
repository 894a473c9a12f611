package app.data.model;

/**
 * Body of ordinarySelect/myRedbagProvideDetailList, as ApiService declares it. No caller reads its fields yet.
 */
public class RedbagProvideDetailList {
}
