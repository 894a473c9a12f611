package app.data.model;

/**
 * Body of commissionerSelect/informationNum, as ApiService declares it. No caller reads its fields yet.
 */
public class InformationCount {
}
