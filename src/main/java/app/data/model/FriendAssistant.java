package app.data.model;

/**
 * Body of ordinarySelect/friendsAssistant, as ApiService declares it. No caller reads its fields yet.
 */
public class FriendAssistant {
}
