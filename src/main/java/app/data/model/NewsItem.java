package app.data.model;

/**
 * Body of commonSelect/newsList, as ApiService declares it. No caller reads its fields yet.
 */
public class NewsItem {
}
