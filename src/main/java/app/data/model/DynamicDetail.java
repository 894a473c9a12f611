package app.data.model;

/**
 * Body of commonSelect/housesDynamicDetails, ordinarySelect/economicCircleDetails, as ApiService declares it. No caller reads its fields yet.
 */
public class DynamicDetail {
}
