package app.data.model;

/**
 * Body of commissionerSelect/agentList, as ApiService declares it. No caller reads its fields yet.
 */
public class AgentItem {
}
