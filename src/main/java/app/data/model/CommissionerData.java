package app.data.model;

/**
 * Body of commissionerSelect/findData, as ApiService declares it. No caller reads its fields yet.
 */
public class CommissionerData {

    /**
     * Body of commissionerSelect/dataStatistics.
     */
    public static class Statistics {
    }

    /**
     * Body of commissionerSelect/viewData.
     */
    public static class ViewData {
    }
}
