package app.data.model;

/**
 * Body of commissionerSelect/amountlist, ordinarySelect/amountList, specialSelect/findReceivableMoneyList, as ApiService declares it. No caller reads its fields yet.
 */
public class AmountItem {
}
