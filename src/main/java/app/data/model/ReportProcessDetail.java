package app.data.model;

/**
 * Body of commonSelect/reportProcessDetails, as ApiService declares it. No caller reads its fields yet.
 */
public class ReportProcessDetail {
}
