package app.data.model;

/**
 * Body of commonSelect/housesDynamicList, ordinarySelect/economicCircleList, as ApiService declares it. No caller reads its fields yet.
 */
public class DynamicPost {
}
