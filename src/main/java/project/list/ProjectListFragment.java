/*
 * Shows a searchable, filterable list of projects with five tabs that open filter pages over the
 * list, and passes every user choice to ProjectListPresenter. Each tab shows a mask layer and
 * switches the ViewPager to its page. The pages report choices through EventBus, and the
 * subscriber methods here hide the mask and hand the values on as query filters. The presenter
 * adds them to its query and reloads, then calls back through ProjectListView to show groups, open
 * a project or return one. EventBus registration in onCreateView is paired with unregistration in
 * onDestroyView.
 */
package project.list;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brinoza.feature.widget.SmartCheckBoxLinear;
import com.brinoza.sdk.ui.widget.NoScrollViewPager;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.R;
import app.data.model.CheckItem;
import app.data.model.ProjectItem;
import app.dialog.ui.BaseDialogHost;
import feedback.filter.FilterFragment;
import feedback.filter.data.FilterEvent;
import app.home.ProjectAdapter;
import app.home.SpaceItemDecoration;
import app.home.data2.GainsEvent;
import app.login.ui3.LoginFragment;
import app.login.model.LoginParams;
import app.moments.detail.DetailFragment;
import app.home.data.TextHolder;
import app.tagselect.TagSelectFragment;
import app.tagselect.data.TagSelectResult;
import app.ui.select.ItemSelectFragment;
import app.ui.select.model.SelectedItem;

import app.redenvelope.data2.RedEnvelopeDataSourceImpl;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import router.request.PostcardRequest;

public class ProjectListFragment extends BaseDialogHost<ProjectItem> implements ProjectListView {
   public FrameLayout maskLayout;
   public NoScrollViewPager viewPager;
   public TextView areaTab;
   public TextView filterTab;
   public TextView houseTypeTab;
   public TextView priceTab;
   public TextView sortTab;
   public SmartCheckBoxLinear groupFilter;

   /**
    * Stores isSelect in the arguments; onCreateView passes it to the presenter, and when true a
    * tapped project goes back to the calling activity instead of opening its details.
    */
   public static ProjectListFragment newInstance(boolean isSelect) {

      Bundle args = new Bundle();
      args.putBoolean("isSelect", isSelect);
      ProjectListFragment fragment = new ProjectListFragment();
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   public void showGroups(List<CheckItem> groups) {
      groupFilter.setGroup(groups);
   }

   /**
    * Clears the highlight on all five tabs, so that a tab click can then leave exactly one of them
    * selected.
    */
   public final void resetTabs() {
      areaTab.setSelected(false);
      filterTab.setSelected(false);
      houseTypeTab.setSelected(false);
      priceTab.setSelected(false);
      sortTab.setSelected(false);
   }

   public ProjectListPresenter getPresenter() {
      return (ProjectListPresenter)presenter;
   }

   @Override
   public void initEmptyView() {
      // The loading layout serves as the empty view, so it shows whenever the adapter has no rows,
      // including before the first load finishes.
      adapter.setEmptyView(R.layout.common_loading_layout);
   }

   @Override
   public void openProjectDetail(String projectId) {
      DefaultUriRequest request = new PostcardRequest(this, "/start_project_details");
      request.putExtra("projectId", projectId);
      Router.startUri(request);
   }

   @Override
   public void returnProject(ProjectItem projectItem) {
      // Puts the chosen project in the result intent under "project" with RESULT_OK and closes the
      // host activity, so the fragment must still be attached when the presenter calls this.
      Intent intent = new Intent();
      intent.putExtra("project", projectItem);
      getActivity().setResult(Activity.RESULT_OK, intent);
      getActivity().finish();

   }

   @Override
   @SuppressLint("ClickableViewAccessibility")
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber
      // registers twice, so a new view can only be created after the old one was destroyed.
      EventBus.getDefault().register(this);
      View v = inflater.inflate(R.layout.fragment_project_filter_list, container, false);

      EditText searchEdit = v.findViewById(R.id.fragmentProjectListSearchEdit);
      searchEdit.setOnEditorActionListener((view, actionId, event) -> onEditorAction(view, actionId, event));
      v.findViewById(R.id.headerBackView).setOnClickListener(view -> onBackClick(view));
      areaTab = v.findViewById(R.id.areaTab);
      areaTab.setOnClickListener(view -> onAreaTabClick(view));
      filterTab = v.findViewById(R.id.filterTab);
      filterTab.setOnClickListener(view -> onFilterTabClick(view));
      houseTypeTab = v.findViewById(R.id.houseTypeTab);
      houseTypeTab.setOnClickListener(view -> onHouseTypeTabClick(view));
      priceTab = v.findViewById(R.id.priceTab);
      priceTab.setOnClickListener(view -> onPriceTabClick(view));
      sortTab = v.findViewById(R.id.sortTab);
      sortTab.setOnClickListener(view -> onSortTabClick(view));
      groupFilter = (SmartCheckBoxLinear) v.findViewById(R.id.projectListGroupFilter);
      groupFilter.setListener(labels -> onLabelsChanged(labels));

      refreshLayout = (SmartRefreshLayout)v.findViewById(R.id.fragmentProjectListRefreshLayout);

      recyclerView = (RecyclerView)v.findViewById(R.id.fragmentProjectListRecyclerView);
      recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
      adapter = new ProjectAdapter();
      adapter.setOnItemClickListener((adapter, view, pos) -> onItemClick(adapter, view, pos));

      // project list space: 15dp
      recyclerView.addItemDecoration(new SpaceItemDecoration((int)(15 * getResources().getDisplayMetrics().density), (ProjectAdapter) adapter));

      initAdapter();

      maskLayout = v.findViewById(R.id.maskLayout);
      maskLayout.setOnTouchListener((view, event) -> onMaskTouch(view, event));
      viewPager = v.findViewById(R.id.viewPager);
      // With five pages, a limit of four keeps every page alive whichever one is current, so each
      // filter page keeps its views and state while the user switches tabs.
      viewPager.setOffscreenPageLimit(4);

      // The child fragment manager ties the filter pages to this fragment's lifecycle rather than
      // to the activity's.
      ProjectListPagerAdapter pagerAdapter = new ProjectListPagerAdapter(getChildFragmentManager());
      viewPager.setAdapter(pagerAdapter);

      // Created only after every view is bound, since the presenter calls back into views such as
      // groupFilter. setSelectMode must run before start and before any filter call, because it is
      // the only place the presenter's query map is created.
      presenter = new ProjectListPresenter(this, new RedEnvelopeDataSourceImpl());
      getPresenter().setSelectMode(getArguments().getBoolean("isSelect", false));
      presenter.start();

      return v;
   }

   /**
    * Returning true consumes the search action; any other action returns false and keeps its
    * default handling. Empty text is still sent and stored as the search name.
    */
   private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      // 3 is the keyboard's search action
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
         getPresenter().searchByName(view.getText().toString());
         return true;
      } else {
         return false;
      }
   }

   private void onBackClick(View view) {
      getActivity().finish();
   }

   /**
    * Toggles the area page: a second tap while page 0 is current and the mask is visible only
    * hides the mask. Otherwise this tab is highlighted alone, the mask shown and page 0 selected.
    * The other four tab handlers follow the same pattern for pages 1 to 4.
    */
   private void onAreaTabClick(View view) {
      if (viewPager.getCurrentItem() == 0 && maskLayout.getVisibility() == View.VISIBLE) {
         maskLayout.setVisibility(View.INVISIBLE);
      } else {
         resetTabs();
         areaTab.setSelected(true);
         maskLayout.setVisibility(View.VISIBLE);
         viewPager.setCurrentItem(0);
      }
   }

   private void onFilterTabClick(View view) {
      if (viewPager.getCurrentItem() == 1 && maskLayout.getVisibility() == View.VISIBLE) {
         maskLayout.setVisibility(View.INVISIBLE);
      } else {
         resetTabs();
         filterTab.setSelected(true);
         maskLayout.setVisibility(View.VISIBLE);
         viewPager.setCurrentItem(1);
      }
   }

   private void onHouseTypeTabClick(View view) {
      if (viewPager.getCurrentItem() == 2 && maskLayout.getVisibility() == View.VISIBLE) {
         maskLayout.setVisibility(View.INVISIBLE);
      } else {
         resetTabs();
         houseTypeTab.setSelected(true);
         maskLayout.setVisibility(View.VISIBLE);
         viewPager.setCurrentItem(2);
      }
   }

   private void onPriceTabClick(View view) {
      if (viewPager.getCurrentItem() == 3 && maskLayout.getVisibility() == View.VISIBLE) {
         maskLayout.setVisibility(View.INVISIBLE);
      } else {
         resetTabs();
         priceTab.setSelected(true);
         maskLayout.setVisibility(View.VISIBLE);
         viewPager.setCurrentItem(3);
      }
   }

   private void onSortTabClick(View view) {
      if (viewPager.getCurrentItem() == 4 && maskLayout.getVisibility() == View.VISIBLE) {
         maskLayout.setVisibility(View.INVISIBLE);
      } else {
         resetTabs();
         sortTab.setSelected(true);
         maskLayout.setVisibility(View.VISIBLE);
         viewPager.setCurrentItem(4);
      }
   }

   private void onLabelsChanged(HashMap labels) {
      getPresenter().filterByLabels(labels);
   }

   private void onItemClick(BaseQuickAdapter adapter, View v, int pos) {
      getPresenter().onItemClick(pos);
   }

   /**
    * Returns true, so the mask consumes the touch and it does not reach views beneath it; any
    * touch, not only a tap, closes the filter page.
    */
   private boolean onMaskTouch(final View v, final MotionEvent event) {
      maskLayout.setVisibility(View.INVISIBLE);
      return true;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // The unregister mirrors the registration in onCreateView, so no event reaches views that
      // are gone.
      presenter.destroy();
      EventBus.getDefault().unregister(this);
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onGainsEvent(GainsEvent event) {
      // A true gains flag collapses every loaded project (expanded = false) and false expands them
      // all. notifyDataSetChanged follows because any row may have changed.
      boolean showGains = event.getGains();
      for (int i = 0; i < adapter.getData().size(); ++i) {
         adapter.getData().get(i).setExpanded(!showGains);
      }
      adapter.notifyDataSetChanged();
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onProjectListAreaEvent(TextHolder event) {
      // Each filter event first closes the mask, then hands its values to the presenter, which
      // stores them and reloads.
      maskLayout.setVisibility(View.INVISIBLE);
      getPresenter().filterByRegion(event.getText());
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onProjectListFilterEvent(FilterEvent event) {
      maskLayout.setVisibility(View.INVISIBLE);
      // The four values are stored under four separate query keys.
      getPresenter().filterByArea(event.getAreaSection(), event.getProjectTrait(), event.getProductType(), event.getFitmentState());
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onProjectListHouseTypeEvent(TagSelectResult event) {
      maskLayout.setVisibility(View.INVISIBLE);
      getPresenter().filterByApartment(event.getTags());
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onProjectListPriceEvent(LoginParams event) {
      maskLayout.setVisibility(View.INVISIBLE);
      // The price page reports through LoginParams; its account and password values become the
      // start and end of the price range.
      getPresenter().filterByPrice(event.getAccount(), event.getPassword());
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onProjectListSortEvent(SelectedItem event) {
      maskLayout.setVisibility(View.INVISIBLE);
      // An empty value counts as no choice: only the mask closes, and the tab label and sort stay
      // as they were. Otherwise the tab shows the chosen key and the value goes into the query.
      if (!TextUtils.isEmpty(event.getValue())) {
         sortTab.setText(event.getKey());
         getPresenter().sortBy(event.getValue());
      }
   }

   /**
    * Supplies the pages behind the tabs, indexed as the tab handlers use them: 0 area, 1 filter, 2
    * house type, 3 price, 4 sort. getCount must cover all five indices.
    */
   public static class ProjectListPagerAdapter extends FragmentPagerAdapter {
      public ProjectListPagerAdapter(FragmentManager fm) {
         super(fm, 1);
      }

      @Override
      public int getCount() {
         return 5;
      }

      @Override
      public Fragment getItem(int position) {
         // Position 0 and any position not listed get ItemSelectFragment. FragmentPagerAdapter
         // calls this only when the manager holds no fragment for the position yet.
         switch (position) {
            case 1:
               return DetailFragment.newInstance();
            case 2:
               return LoginFragment.newInstance();
            case 3:
               return TagSelectFragment.newInstance();
            case 4:
               return FilterFragment.newInstance();
            default:
               return ItemSelectFragment.newInstance();
         }
      }
   }
}
