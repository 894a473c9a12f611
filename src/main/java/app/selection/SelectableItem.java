/*
 * An empty class implementing Selectable, adding no members of its own.
 */
package app.selection;

public class SelectableItem implements Selectable {
}
