/*
 * Declares a handler interface with no methods, implemented by DefaultHandler.
 */
package app.city.handler;

public interface Handler2 {

}
