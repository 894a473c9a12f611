package app.data.model;

/**
 * Body of specialUpdate/failureSave, as ApiService declares it. No caller reads its fields yet.
 */
public class FailureResult {
}
