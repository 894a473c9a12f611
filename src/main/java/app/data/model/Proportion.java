package app.data.model;

/**
 * Body of ordinarySelect/findProportion, as ApiService declares it. No caller reads its fields yet.
 */
public class Proportion {
}
