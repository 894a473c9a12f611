/*
 * Implements Handler2 without adding any members of its own.
 */
package app.city.handler;

public class DefaultHandler implements Handler2 {
}
