package app.data.model;

/**
 * Body of commonSelect/projectTalkToolById, as ApiService declares it. No caller reads its fields yet.
 */
public class TalkToolDetail {
}
