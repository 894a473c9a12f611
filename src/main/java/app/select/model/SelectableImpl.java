/*
 * Implements Selectable, which declares no methods, so the class body is empty.
 */
package app.select.model;

public class SelectableImpl implements Selectable {
}
