/*
 * Presenter contract for the text input screen: submit the entered text.
 */
package app.text.input;

import app.mvp.BasePresenter;

public interface TextInputPresenter extends BasePresenter {
    void submit(String text);
}
