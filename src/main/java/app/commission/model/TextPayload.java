/*
 * Wraps one public, mutable text string set by the constructor and returned by getText.
 */
package app.commission.model;

public class TextPayload  {
    public String text;

    public TextPayload(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
