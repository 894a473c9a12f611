/*
 * Declares a public class with no fields or methods in this package.
 */
package app.nearby.service;

public class EmptyHolder {
}
