package app.data.model;

/**
 * Body of commonSelect/systemMessageInfo, as ApiService declares it. No caller reads its fields yet.
 */
public class SystemMessageSummary {
}
