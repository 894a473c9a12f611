package app.data.model;

/**
 * Body of specialSelect/specialDetail, as ApiService declares it. No caller reads its fields yet.
 */
public class SpecialDetail {

    /**
     * Body of specialSelect/businessTrendSingle.
     */
    public static class BusinessTrend {
    }

    /**
     * Body of specialSelect/operationSingle.
     */
    public static class Operation {
    }

    /**
     * Body of specialSelect/receivableMoneySingle.
     */
    public static class ReceivableMoney {
    }
}
