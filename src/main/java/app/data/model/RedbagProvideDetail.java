package app.data.model;

/**
 * Body of ordinarySelect/myRedbagProvideDetail, as ApiService declares it. No caller reads its fields yet.
 */
public class RedbagProvideDetail {
}
