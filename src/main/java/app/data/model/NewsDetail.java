package app.data.model;

/**
 * Body of commonSelect/newsDetails, as ApiService declares it. No caller reads its fields yet.
 */
public class NewsDetail {
}
