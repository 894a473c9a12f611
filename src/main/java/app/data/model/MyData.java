package app.data.model;

/**
 * Body of commissionerSelect/myDate, as ApiService declares it. No caller reads its fields yet.
 */
public class MyData {
}
