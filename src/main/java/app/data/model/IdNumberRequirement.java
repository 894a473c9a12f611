package app.data.model;

/**
 * Body of nodeSelect/isIdNumber, as ApiService declares it. No caller reads its fields yet.
 */
public class IdNumberRequirement {
}
