/*
 * Loads store or company rows for CompanyListFragment, keys and sorts them by the first letter of
 * the company name, and hands them to the view along with the page type. setup fixes the page type
 * and pick mode and seeds the query map. onAuthChanged and refresh reuse that map, so every load
 * sends the filters gathered so far. reload chooses one of two repository calls by page type, and
 * onItemClick turns a row tap into navigation, a permission toast or a returned selection.
 */
package app.company.list;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.github.promeg.pinyinhelper.Pinyin;

import app.account.api.AccountRouter;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.review.data.ReviewRepository;
import app.data.model.PagedResult;
import app.data.model.StoreInfo2;
import app.launcher.ExpandableText;
import app.shop.tabs.model.SearchFilter;

import g.t.a.g_2;

import java.util.Collections;
import java.util.HashMap;

public class CompanyListPresenterImpl extends BasePresenter2 implements CompanyListPresenter {
    public final CompanyListView view;
    public final ReviewRepository repository;
    /**
     * Sent with every load. Entries are added or overwritten but never removed, so a filter set
     * once stays in place for later reloads.
     */
    public HashMap<String, String> queryParams;
    public int pageType; //1 门店 2 公司
    public  int selectType; //0无选择 1 选择门店 2 选择公司

    public CompanyListPresenterImpl(CompanyListView view, ReviewRepository repository) {
        this.view = view;
        this.repository = repository;
        this.queryParams = new HashMap<>();
    }

    @Override
    public void setup(boolean nationalLogo, int index,int selectType,String companyId) {
        // Only a true flag adds the entry, with the value "0"; false leaves the map unchanged.
        if(nationalLogo){
            queryParams.put("nationalLogo" ,"0");
        }
        // index 0 gives page type 1 (stores) and index 1 gives 2 (companies).
        pageType=index+1;
        this.selectType=selectType;
        if(!TextUtils.isEmpty(companyId)){
            queryParams.put("companyId" ,companyId);
        }
       // Loads at once, so the view must be ready to receive showItems when setup is called.
       reload();
    }

    /**
     * Gives each row a one-letter key, then sorts the rows in place. For a name starting with 北,
     * when isXmlChar is false for it, Pinyin yields BEI and the key is B. An empty name, an empty
     * pinyin, or a first letter outside A–Z all fall back to #.
     */
    public static void sortByInitial(PagedResult<StoreInfo2> storeInfos) {
        for (int i = 0; i < storeInfos.getRows().size(); i++) {
            String name = storeInfos.getRows().get(i).getCompanyName();
            if (!TextUtils.isEmpty(name)) {
                if (ExpandableText.isXmlChar(name.charAt(0))) {
                    storeInfos.getRows().get(i).setSortKey("#");
                } else {
                    String pinyin = Pinyin.toPinyin(name.charAt(0));
                    if (!TextUtils.isEmpty(pinyin)) {
                        String key = pinyin.substring(0, 1).toUpperCase();
                        if ("ABCDEFGHIJKLMNOPQRSTUVWXYZ#".contains(key)) {
                            storeInfos.getRows().get(i).setSortKey(key);
                        } else {
                            storeInfos.getRows().get(i).setSortKey( "#");
                        }
                    } else {
                        storeInfos.getRows().get(i).setSortKey("#");
                    }
                }

            }else {
                storeInfos.getRows().get(i).setSortKey("#");
            }
        }
        // The order comes from StoreInfo2's own comparison, so the view receives rows already
        // ordered.
        Collections.sort(storeInfos.getRows());
    }

    public final void reload() {
        // Page type 1 uses fetchReviewsByStatus and every other value uses fetchReviews. Both send
        // the same query map and share the same result handling.
        if (pageType==1){
            loadFromCache();
        }else {
            loadFromNetwork();
        }
    }

    @Override
    public void onAuthChanged(SearchFilter filter) {
        // A null key or value keeps the previous entry, and non-null values replace it. For
        // example, a key of "2" sets status to "2" for this load and every later one.
        if (filter.getKey() != null) {
            this.queryParams.put("status", filter.getKey());
        }
        if (filter.getValue() != null) {
            this.queryParams.put("search", filter.getValue());
        }

        reload();
    }

    @Override
    public void onItemClick(int position) {
        // selectType 0 browses: stores open their details, while companies open theirs only for
        // account identity "9" and show a toast for anyone else. In pick modes a tap returns a
        // selection only when the page type matches (1 with 1, 2 with 2). Mismatched or unknown
        // combinations do nothing.
        switch (selectType){
            case 0:

                if (pageType==1){
                    view.openStoreDetails(position);
                }else if (pageType==2){

                    if (!AccountRouter.getService().getAccount().getIdentity().equals("9")){
                        view.showNotAllowedToast();
                        return;
                    }
                    view.openCompanyDetails(position);
                }

                break;
            case 1:
                if (pageType==1){
                    view.returnSelection(1,position);
                }
                break;
            case 2:
                if (pageType==2){
                    view.returnSelection(2,position);
                }
                break;
        }
    }

    @Override
    public void refresh() {
        reload();
    }

    public final void loadFromNetwork() {
        // Sorting runs in doOnNext, ahead of the loading transformer and the subscriber, so
        // showItems receives rows that are already keyed and ordered. The cast requires the view
        // to be a Fragment.
        repository.fetchReviews(queryParams)
                .doOnNext(response -> sortByInitial(response))
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<PagedResult<StoreInfo2>>(view) {
                    @Override
                    public void accept(PagedResult<StoreInfo2> storeAuthentications) throws Exception {
                        // Base handling runs first. The rows then go to the view with pageType, so
                        // the adapter knows which fields to bind.
                        super.accept(storeAuthentications);
                        view.showItems(storeAuthentications.getRows(),pageType);
                    }
                }, new ErrorConsumer(view));
    }

    public final void loadFromCache() {

        // Same pipeline as loadFromNetwork, but it calls fetchReviewsByStatus.
        repository.fetchReviewsByStatus(queryParams)
                .doOnNext(response -> sortByInitial(response))
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<PagedResult<StoreInfo2>>(view) {
                    @Override
                    public void accept(PagedResult<StoreInfo2> storeAuthentications) throws Exception {
                        super.accept(storeAuthentications);
                        view.showItems(storeAuthentications.getRows(),pageType);
                    }
                }, new ErrorConsumer(view));
    }

}
