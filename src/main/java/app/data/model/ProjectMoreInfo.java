package app.data.model;

/**
 * Body of commonSelect/projectMoreInfo, as ApiService declares it. No caller reads its fields yet.
 */
public class ProjectMoreInfo {
}
