/*
 * Event posted on EventBus carrying the text entered in the city picker's search box.
 */
package app.city.picker.model;

public class SearchKeyword {

    public String keyword;

    public SearchKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
