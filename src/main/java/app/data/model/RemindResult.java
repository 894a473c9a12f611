package app.data.model;

/**
 * Body of commonUpdate/addRemind, as ApiService declares it. No caller reads its fields yet.
 */
public class RemindResult {
}
