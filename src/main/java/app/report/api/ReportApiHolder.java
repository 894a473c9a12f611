/*
 * Declares an empty class with no fields or methods.
 */
package app.report.api;

public class ReportApiHolder {
}
