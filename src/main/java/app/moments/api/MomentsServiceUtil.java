/*
 * Declares no fields or methods, so it holds neither state nor behavior.
 */
package app.moments.api;

public class MomentsServiceUtil {
}
