package app.data.model;

/**
 * Body of commonSelect/systemMessageList, commonUpdate/updateMessage (getMessageDetail), as ApiService declares it. No caller reads its fields yet.
 */
public class SystemMessage {
}
