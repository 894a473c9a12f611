package app.data.model;

/**
 * Body of ordinarySelect/redbagShare, as ApiService declares it. No caller reads its fields yet.
 */
public class RedbagShareInfo {
}
