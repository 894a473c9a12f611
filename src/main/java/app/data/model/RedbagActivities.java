package app.data.model;

/**
 * Body of ordinarySelect/redbagActivityList, as ApiService declares it. No caller reads its fields yet.
 */
public class RedbagActivities {
}
