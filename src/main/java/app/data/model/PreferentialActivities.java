package app.data.model;

/**
 * Body of ordinarySelect/preferentialActList, as ApiService declares it. No caller reads its fields yet.
 */
public class PreferentialActivities {
}
