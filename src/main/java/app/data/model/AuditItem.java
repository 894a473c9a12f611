package app.data.model;

/**
 * Body of specialSelect/myExaminelist, specialSelect/toAuditList, as ApiService declares it. No caller reads its fields yet.
 */
public class AuditItem {
}
