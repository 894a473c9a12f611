package app.data.model;

/**
 * Body of specialUpdate/chargebackApply, specialUpdate/refundMoneyApply, specialUpdate/reportAndVisitAudit, as ApiService declares it. No caller reads its fields yet.
 */
public class AuditResult {
}
