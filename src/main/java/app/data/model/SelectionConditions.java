package app.data.model;

/**
 * Body of commonSelect/selectionConditions, as ApiService declares it. No caller reads its fields yet.
 */
public class SelectionConditions {
}
