package app.data.model;

/**
 * Body of specialSelect/findReceivableMoneyCount, as ApiService declares it. No caller reads its fields yet.
 */
public class ReceivableMoneyCount {
}
