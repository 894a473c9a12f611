/*
 * View contract for the text input screen: fill the field, then close.
 */
package app.text.input;

import app.mvp.BaseView;

public interface TextInputView extends BaseView {
    void setText(String text);
    void close();
}
