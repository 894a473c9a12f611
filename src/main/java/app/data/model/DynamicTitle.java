package app.data.model;

/**
 * Body of commonSelect/projectHousesDynamicsTitle, as ApiService declares it. No caller reads its fields yet.
 */
public class DynamicTitle {
}
