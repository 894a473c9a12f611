/*
 * Interface with no methods, implemented by DefaultProvider.
 */
package app.provider;

public interface Provider {

}
