/*
 * Builds the project list query and loads it. Each filter or search method writes its values into
 * queryParams and calls refresh, and loadData sends the whole map with the page size. Values build
 * up across calls, so a new search keeps earlier filters, and a repeated key replaces its old
 * value. start first loads the group check items for the label filter, then refreshes. Item clicks
 * open the project's details or hand the project back, depending on selectMode.
 */
package project.list;

import androidx.fragment.app.Fragment;

import app.data.model.CheckItem;
import app.data.model.PagedResult;
import app.data.model.ProjectItem;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.mvp.list.BaseListPresenter;
import app.mvp.list.ListPresenter;
import app.prefs.CityPrefs;

import app.redenvelope.data2.RedEnvelopeDataSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectListPresenter extends BaseListPresenter<ProjectItem> implements ListPresenter<ProjectItem> {
   public final RedEnvelopeDataSource listDataSource;
   public boolean selectMode;
   public Map<String, String> queryParams;

   public ProjectListPresenter(ProjectListView view, RedEnvelopeDataSource dataSource) {
      super(view);
      this.listDataSource = dataSource;
   }

   /**
    * This also creates the empty query map, its only initializer, so a filter method called before
    * this throws NullPointerException.
    */
   public void setSelectMode(boolean select) {
      this.selectMode = select;
      queryParams = new HashMap<>();
   }

   @Override
   public void loadData() {
      // Asks for everything at once, since getPageSize gives Integer.MAX_VALUE and paging is off.
      // Before the result reaches the consumer, each item's expanded flag is set opposite to
      // CityPrefs.isHideGains, so rows start collapsed when gains are hidden.
      listDataSource.fetchHistoryPage(queryParams, page, getPageSize())
        .doOnNext(listResult -> {
           for (ProjectItem item : listResult.getList()) {
              item.setExpanded(!CityPrefs.isHideGains());
           }
        })
        .compose(new LoadingTransformer<>())
        .as(g.t.a.g_2.a((Fragment) view))
        .b(new ResponseConsumer<PagedResult<ProjectItem>>(view) {
           @Override
           public void accept(PagedResult<ProjectItem> listResult) throws Exception {
              super.accept(listResult);
              onLoadSuccess(listResult);
           }
        }, new ErrorConsumer(view) {
           @Override
           public void accept(Throwable throwable) throws Exception {
              super.accept(throwable);
              onLoadError();
           }
        });
   }

   @Override
   public void start() {
      super.start();
      // The group request is separate from the list load; its errors go only to ErrorConsumer.
      listDataSource.fetchDateTypes()
      .compose(new LoadingTransformer<>())
      .as(g.t.a.g_2.a((Fragment) view))
      .b(new ResponseConsumer<List<CheckItem>>(view) {
         @Override
         public void accept(List<CheckItem> groups) throws Exception {
            super.accept(groups);
            getView().showGroups(groups);
         }
      }, new ErrorConsumer(view));
      refresh();
   }

   /**
    * pos indexes dataList; select mode returns the whole item, otherwise only its projectId goes
    * to the detail screen.
    */
   public void onItemClick(int pos) {
      if (!selectMode) {
         getView().openProjectDetail(dataList.get(pos).getProjectId());
      } else {
         getView().returnProject(dataList.get(pos));
      }
   }

   public void searchByName(String text) {
      queryParams.put("searchName", text);
      refresh();
   }

   public void filterByRegion(String region) {
      queryParams.put("region", region);
      refresh();
   }

   public void filterByArea(String areaSection, String ffProjectTrait, String procuctType, String fitmentState) {
      queryParams.put("areaSection", areaSection);
      queryParams.put("ffProjectTrait", ffProjectTrait);
      queryParams.put("procuctType", procuctType);
      queryParams.put("fitmentState", fitmentState);
      refresh();
   }

   public void filterByApartment(String apartment) {
      queryParams.put("apartment", apartment);
      refresh();
   }

   /**
    * Only the map's keys are used, joined with commas in HashMap iteration order, and the values
    * are ignored. For keys a and b the builder holds "a,b," and the last comma is cut, giving
    * "a,b"; an empty map leaves length 0, so an empty string is stored.
    */
   public void filterByLabels(HashMap<String, String> keys) {
      StringBuilder builder = new StringBuilder();
      for(HashMap.Entry<String, String> entry : keys.entrySet()) {
         builder.append(entry.getKey());
         builder.append(",");
      }

      String labels = (builder.length() - 1 > 0) ?
              builder.substring(0, builder.length() - 1) : "";
      queryParams.put("projectLabel", labels);
      refresh();
   }

   public void filterByPrice(String priceStart, String priceEnd) {
      queryParams.put("projectPriceStart", priceStart);
      queryParams.put("projectPriceEnd", priceEnd);
      refresh();
   }

   public void sortBy(String sort) {
      queryParams.put("comprehensiveSorting", sort);
      refresh();
   }

   public ProjectListView getView() {
      return (ProjectListView)this.view;
   }

   @Override
   public boolean isPagingEnabled() {
      return false;
   }

   @Override
   public int getPageSize() {
      // Integer.MAX_VALUE, so one request returns the whole list.
      return 2147483647;
   }
}
