/*
 * Event posted after a reason submit, carrying the action code.
 */
package app.reason.data;

public class ReasonResult {
  public int code;

  public ReasonResult(int code) {
    this.code = code;
  }

  public int getCode() {
    return code;
  }
}
