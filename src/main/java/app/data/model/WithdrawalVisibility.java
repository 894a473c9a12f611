package app.data.model;

/**
 * Body of ordinarySelect/isShowWithdrawal, as ApiService declares it. No caller reads its fields yet.
 */
public class WithdrawalVisibility {
}
