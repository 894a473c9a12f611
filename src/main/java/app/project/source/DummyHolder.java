/*
 * Declares an empty public class with no fields or methods.
 */
package app.project.source;

public class DummyHolder {
}
