package app.data.model;

/**
 * Body of commonSelect/projectBuildingInfo, as ApiService declares it. No caller reads its fields yet.
 */
public class BuildingInfo {
}
