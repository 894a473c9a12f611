package app.data.model;

/**
 * Body of commonSelect/projectHousesTrendList, as ApiService declares it. No caller reads its fields yet.
 */
public class HousesTrend {
}
