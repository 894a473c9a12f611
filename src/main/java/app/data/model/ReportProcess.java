package app.data.model;

/**
 * Body of commissionerSelect/processData, commonSelect/reportProcessList, as ApiService declares it. No caller reads its fields yet.
 */
public class ReportProcess {
}
