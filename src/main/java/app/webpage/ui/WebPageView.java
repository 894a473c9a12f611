/*
 * What the web page presenter can set on its screen: the title text and the HTML body.
 */
package app.webpage.ui;

import app.mvp.BaseView;

public interface WebPageView extends BaseView {
    void loadHtml(String html);

    void setTitle(String title);
}
