package app.data.model;

/**
 * Body of ordinarySelect/supermarket, as ApiService declares it. No caller reads its fields yet.
 */
public class SupermarketProject {
}
