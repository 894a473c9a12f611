package app.data.model;

/**
 * Body of commonSelect/messageList, as ApiService declares it. No caller reads its fields yet.
 */
public class MessageNotice {
}
