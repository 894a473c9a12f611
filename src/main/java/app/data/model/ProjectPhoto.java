package app.data.model;

/**
 * Body of commonSelect/projectPhoto, as ApiService declares it. No caller reads its fields yet.
 */
public class ProjectPhoto {
}
