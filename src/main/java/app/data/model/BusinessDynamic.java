package app.data.model;

/**
 * Body of ordinarySelect/businessDynamic, as ApiService declares it. No caller reads its fields yet.
 */
public class BusinessDynamic {
}
