package app.detail.ui3;

import app.mvp.BaseView;

/**
 * Each method makes only its own section visible.
 */
public interface DetailView extends BaseView {
    void setUrl(String url);

    void showSellingPoints(String title, String sellingPoints);

    void showVideo(String url, String title, String src);
}
