/*
 * Supplies the notice that the web page screen shows.
 */
package app.webpage.data;

import app.account.model.Notice;

import io.reactivex.Observable;

public interface WebPageSource {
    Observable<Notice> fetch();
}
