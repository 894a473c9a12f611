package app.data.model;

/**
 * Body of nodeSelect/findAdjustApply, nodeSelect/findTrade, as ApiService declares it. No caller reads its fields yet.
 */
public class TradeInfo {
}
