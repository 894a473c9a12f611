package app.data.model;

/**
 * Body of commonSelect/talkShareTitleListV2, as ApiService declares it. No caller reads its fields yet.
 */
public class ShareTitle {
}
