package app.data.model;

/**
 * Body of nodeUpdate/reportSave, as ApiService declares it. No caller reads its fields yet.
 */
public class ReportResult {
}
