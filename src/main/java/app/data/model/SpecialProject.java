package app.data.model;

/**
 * Body of specialSelect/specialList, as ApiService declares it. No caller reads its fields yet.
 */
public class SpecialProject {
}
