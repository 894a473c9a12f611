package app.data.model;

/**
 * Body of nodeSelect/timeRange, as ApiService declares it. No caller reads its fields yet.
 */
public class TimeRange {
}
