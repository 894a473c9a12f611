package app.data.model;

/**
 * Body of specialSelect/toAuditNum, as ApiService declares it. No caller reads its fields yet.
 */
public class AuditCount {
}
