/*
 * Wraps one string, readable through both the public field and the getter.
 */
package app.home.data;

public class TextHolder {
    public String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
