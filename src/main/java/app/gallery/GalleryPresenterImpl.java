/*
 * Holds the gallery items and derives one tab title per run of consecutive items sharing a label.
 * It maps page positions to tab indexes and tab indexes back to pages. initialize must run before
 * start, which shows tabs and pages, jumps to the starting page, selects its tab and sets the
 * title.
 */
package app.gallery;

import app.city.handler.Handler2;
import app.project.data3.SummaryItem;
import app.mvp.BasePresenter2;

import java.util.ArrayList;

public class GalleryPresenterImpl extends BasePresenter2 implements GalleryPresenter {

    public final GalleryView view;

    public ArrayList<String> tabTitles;

    public ArrayList<SummaryItem> items;

    public int currentIndex;

    public GalleryPresenterImpl(GalleryView view, Handler2 handler) {
        this.view = view;
    }

    @Override
    public void initialize(int index, ArrayList<SummaryItem> items) {
        this.currentIndex = index;
        this.items = items;
        this.tabTitles = new ArrayList<>();
        // one tab per run of consecutive items sharing a category
        String key = "";
        for (SummaryItem item : this.items) {
            if (!key.equals(item.getLabel())) {
                key = item.getLabel();
                tabTitles.add(key);
            }
        }
    }

    @Override
    public void start() {
        super.start();
        view.showTabs(tabTitles);
        view.showItems(items);
        view.setCurrentPage(currentIndex);
        int index = runIndexOf(currentIndex);
        view.selectTab(index, true);
        // Position, count and label are joined with no separator: index 2 of 5 items labelled
        // "Hall" gives "3/5Hall". The start index must lie inside the list.
        view.setTitle((currentIndex + 1) + "/" + items.size() + items.get(currentIndex).getLabel());
    }

    /**
     * Jumps to the first item of the run shown by that tab, so a repeated title lands on its own
     * run.
     */
    @Override
    public void onTabClick(int index) {
        int run = 0;
        for (int i = 0; i < items.size(); i++) {
            if (i > 0 && !items.get(i).getLabel().equals(items.get(i - 1).getLabel())) {
                run++;
            }
            // An index beyond the last run matches no item and leaves the page unchanged. With
            // labels [A, A, B, A], index 2 lands on page 3.
            if (run == index) {
                view.setCurrentPage(i);
                break;
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        int index = runIndexOf(position);
        view.selectTab(index, false);
        view.setTitle((position + 1) + "/" + items.size() + items.get(position).getLabel());
    }

    /**
     * Counts label changes up to the position. With labels [A, A, B, A], position 3 maps to tab 2
     * and position 1 to tab 0.
     */
    private int runIndexOf(int position) {
        int run = 0;
        for (int i = 1; i <= position; i++) {
            if (!items.get(i).getLabel().equals(items.get(i - 1).getLabel())) {
                run++;
            }
        }
        return run;
    }
}
