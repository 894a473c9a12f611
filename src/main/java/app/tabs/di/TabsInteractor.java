/*
 * Interactor contract for the tabs screen; it declares no methods.
 */
package app.tabs.di;

public interface TabsInteractor {
}
