package app.data.model;

/**
 * Body of nodeSelect/getCitiesList, as ApiService declares it. No caller reads its fields yet.
 */
public class CityInfo {
}
