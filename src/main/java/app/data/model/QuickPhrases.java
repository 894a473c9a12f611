package app.data.model;

/**
 * Body of ordinarySelect/findLanguage, as ApiService declares it. No caller reads its fields yet.
 */
public class QuickPhrases {
}
