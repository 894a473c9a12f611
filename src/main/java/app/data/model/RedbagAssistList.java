package app.data.model;

/**
 * Body of commonSelect/redbagAssistList, as ApiService declares it. No caller reads its fields yet.
 */
public class RedbagAssistList {
}
