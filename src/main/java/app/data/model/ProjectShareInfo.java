package app.data.model;

/**
 * Body of ordinarySelect/projectShare, as ApiService declares it. No caller reads its fields yet.
 */
public class ProjectShareInfo {
}
