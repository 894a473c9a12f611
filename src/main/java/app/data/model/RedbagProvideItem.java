package app.data.model;

/**
 * Body of ordinarySelect/myRedbagProvideList, as ApiService declares it. No caller reads its fields yet.
 */
public class RedbagProvideItem {
}
