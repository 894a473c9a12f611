/*
 * Unchecked exception for failed API answers, carrying the server message.
 */
package app.net;

public class ApiException extends RuntimeException {
    public ApiException(int resultCode, String message) {
        super(message);
    }
}
