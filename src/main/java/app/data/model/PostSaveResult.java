package app.data.model;

/**
 * Body of ordinaryUpdate/economicCircleSave, specialUpdate/addHousesDynamic, as ApiService declares it. No caller reads its fields yet.
 */
public class PostSaveResult {
}
