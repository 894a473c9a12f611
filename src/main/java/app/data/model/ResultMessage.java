/*
 * Holds a message code and message text that Gson decodes; both are null when absent.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class ResultMessage {
  @SerializedName("messageCode") private String messageCode;
  @SerializedName("message") private String message;

  public String getMessage() {
    return message;
  }

  public String getMessageCode() {
    return messageCode;
  }
}
