/*
 * Carries the comma-joined values of the checked tags to event subscribers.
 */
package app.tagselect.data;

public class TagSelectResult {

    public String tags;

    public TagSelectResult(String tags) {
        this.tags = tags;
    }

    public String getTags() {
        return tags;
    }
}
