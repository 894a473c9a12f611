/*
 * Interactor for the tabs screen, holding no state or behaviour.
 */
package app.tabs.di;

public class TabsInteractorImpl implements TabsInteractor {

    public TabsInteractorImpl() {
    }
}
