package app.data.model;

/**
 * Body of ordinaryUpdate/completeNewRedbag, ordinaryUpdate/getNewRedbag, ordinaryUpdate/newRedbagCash, as ApiService declares it. No caller reads its fields yet.
 */
public class NewRedbagResult {
}
