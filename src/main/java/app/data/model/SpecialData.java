package app.data.model;

/**
 * Body of specialSelect/findData, as ApiService declares it. No caller reads its fields yet.
 */
public class SpecialData {
}
