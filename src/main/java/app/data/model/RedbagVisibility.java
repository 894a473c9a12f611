package app.data.model;

/**
 * Body of commonSelect/isShowRedbag, as ApiService declares it. No caller reads its fields yet.
 */
public class RedbagVisibility {
}
