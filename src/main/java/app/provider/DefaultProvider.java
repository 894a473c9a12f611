/*
 * Empty implementation of Provider, with no fields or methods.
 */
package app.provider;

public class DefaultProvider implements Provider {

}
