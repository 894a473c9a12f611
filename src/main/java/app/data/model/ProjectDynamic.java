package app.data.model;

/**
 * Body of commonSelect/projectHousesDynamicsList, as ApiService declares it. No caller reads its fields yet.
 */
public class ProjectDynamic {
}
