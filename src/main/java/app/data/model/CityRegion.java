package app.data.model;

/**
 * Body of commonSelect/projectCityRegionlist, as ApiService declares it. No caller reads its fields yet.
 */
public class CityRegion {
}
