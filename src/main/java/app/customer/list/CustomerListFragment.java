/*
 * Hosts a tabbed customer screen whose layout depends on the account role. On creation it reads
 * the factory arguments, hands them to a CustomerListPresenterImpl and calls subscribe, which
 * calls back one of showCustomerTabs, showProgressTabs or showDefaultTabs, or none. Each show
 * method links tab selection to the view pager, fills a FragmentPagerAdapter with page types from
 * an int array and titles from a string array, and builds one custom tab per title. While its view
 * exists the fragment is registered on the default EventBus: it posts a sticky TextPayload on the
 * keyboard search action and switches tabs on Position events. A bottom picker, built only for the
 * default layout, leads to add or import pages launched from the first pager page.
 */
package app.customer.list;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.dialog.ui.BaseDialogFragment;
import app.client.module.business.R;
import app.commission.model.DefaultPayload;
import app.commission.model.TextPayload;
import app.loan.progress.data.Position;
import app.customer.progress.CustomerProgressFragment;
import com.syreto.client.app.ui.record.RecordFragment;

import com.brinoza.business.city.widget.BottomPicker;
import com.brinoza.sdk.ui.widget.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import router.request.PostcardRequest;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class CustomerListFragment extends BaseDialogFragment
        implements CustomerListView {

    public CustomerListPresenter presenter;
    public EditText searchInput;
    public TextView titleView;
    public ImageView startButton;
    public TabLayout tabLayout;
    public NoScrollViewPager viewPager;
    /**
     * Replaced by each show method; its concrete type decides which cast in that method is valid.
     */
    public FragmentPagerAdapter pagerAdapter;

    /**
     * Created only in showDefaultTabs, so it stays null for the other layouts; onDestroyView
     * checks for that.
     */
    public BottomPicker<String> bottomPicker;

    /**
     * All values go into the arguments Bundle, so they survive recreation. onCreateView reads
     * position, type, start and end for the presenter. The show methods read indentity and id
     * later, when they build adapters.
     */
    public static CustomerListFragment newInstance(int position
            ,String type,String start,String end,String indentity,String id) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("type",type);
        args.putString("start",start);
        args.putString("end",end);
        args.putString("indentity",indentity);
        args.putString("id",id);
        CustomerListFragment fragment = new CustomerListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the bargain layout. The start button opens a route, the pager gets
     * BargainPagerAdapter pages that receive type, start, end and the id argument, and the tab
     * mode is auto.
     */
    @Override
    public void showCustomerTabs(int position, String type, String start, String end) {
        startButton.setImageDrawable(getResources().getDrawable(R.drawable.drawable_ring_modern));
        startButton.setOnClickListener(this::onStartBargainClick);

        // The pager page follows the index of the clicked tab.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        tabLayout.setTabMode(TabLayout.MODE_AUTO);

        int[] pageItems = getResources().getIntArray(R.array.pager_item_bargain);
        // The adapter is set before its titles, so its count stays zero until setItems calls
        // notifyDataSetChanged. pageItems[i] becomes the type of page i, so the int array must be
        // at least as long as the title array; for example, three titles need three page types.
        pagerAdapter = new BargainPagerAdapter(getChildFragmentManager(),pageItems,type,start,end,
                getArguments().getString("id"));
        viewPager.setAdapter(pagerAdapter);

        List<String> pageNames = Arrays.asList(getContext().getResources()
                .getStringArray(R.array.pager_titles_bargain));
        ((BargainPagerAdapter) pagerAdapter).setItems(pageNames);
        // Each tab gets an inflated tabs_item view whose tv_say text is the title. The first
        // addTab also selects its tab, because TabLayout selects the first tab added to an empty
        // strip, and the listener then moves the pager to page 0.
        for (int index = 0; index < pageNames.size(); index++) {
            TabLayout.Tab tab = tabLayout.newTab();
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.tabs_item, null);
            TextView text = view.findViewById(R.id.tv_say);
            text.setText(pageNames.get(index));
            tab.setCustomView(view);
            tabLayout.addTab(tab);
        }

        // Selection is posted so it runs after all tabs have been added. position must be a valid
        // tab index, because getTabAt returns null otherwise.
        tabLayout.post(() -> selectTabAt(position));
    }

    /**
     * Builds the progress layout. The search box is hidden and a fixed title takes its place, and
     * the ProgressPagerAdapter pages also receive the indentity argument.
     */
    @Override
    public void showProgressTabs(int position, String type, String start, String end) {
        searchInput.setVisibility(View.INVISIBLE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("业务进度");
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        int[] pageItems = getResources().getIntArray(R.array.pager_item_progress);
        pagerAdapter = new ProgressPagerAdapter(getChildFragmentManager(),pageItems,type,start,end,
                getArguments().getString("indentity"),getArguments().getString("id"));
        viewPager.setAdapter(pagerAdapter);

        List<String> pageNames = Arrays.asList(getContext().getResources()
                .getStringArray(R.array.pager_titles_progress));
        ((ProgressPagerAdapter) pagerAdapter).setItems(pageNames);
        for (int index = 0; index < pageNames.size(); index++) {
            TabLayout.Tab tab = tabLayout.newTab();
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.tabs_item, null);
            TextView text = view.findViewById(R.id.tv_say);
            text.setText(pageNames.get(index));
            tab.setCustomView(view);
            tabLayout.addTab(tab);
        }

        tabLayout.post(() -> selectProgressTab(position));
    }

    /**
     * Reads the live text of the search field; this works only after onCreateView has bound
     * searchInput.
     */
    public String getSearchText() {
        return searchInput.getText().toString();
    }

    /**
     * Builds the plan layout with the start button hidden. Its tab listener also hides the search
     * box on every selection, including the automatic selection of the first tab.
     */
    @Override
    public void showDefaultTabs() {
        startButton.setVisibility(View.INVISIBLE);
        titleView.setVisibility(View.VISIBLE);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                searchInput.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        int[] pageItems = getResources().getIntArray(R.array.pager_item_plan);
        // Plan pages take only a page type from the array, with no date range or ids.
        pagerAdapter = new PlanPagerAdapter(getChildFragmentManager(), pageItems);
        viewPager.setAdapter(pagerAdapter);

        List<String> pageNames = Arrays.asList(getContext().getResources()
                .getStringArray(R.array.pager_titles_plan));
        ((PlanPagerAdapter) pagerAdapter).setItems(pageNames);
        for (int index = 0; index < pageNames.size(); index++) {
            TabLayout.Tab tab = tabLayout.newTab();
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.tabs_item, null);
            TextView text = view.findViewById(R.id.tv_say);
            text.setText(pageNames.get(index));
            tab.setCustomView(view);
            tabLayout.addTab(tab);
        }

        // The picker lists the adviser_filters strings in one column. A confirmed choice passes
        // its first index to the presenter, which opens add for index 0 and import for any other
        // index.
        bottomPicker = new BottomPicker<>(getContext());
        bottomPicker.setTitle(R.string.filter_picker_title);
        List<String> params = Arrays.asList(getContext().getResources().getStringArray(R.array.adviser_filters));
        bottomPicker.setPickerData(params,null,null);
        bottomPicker.setOnSelectListener((first, second, third) -> {
            onPickerConfirm(first,second,third);
        });

    }

    /**
     * Order matters here: every view field must be bound before presenter.subscribe, because
     * subscribe immediately calls a show method that uses tabLayout, viewPager, searchInput,
     * titleView and startButton.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_list, container, false);
        // Registered here and unregistered in onDestroyView, so Position events reach this
        // fragment only while its view exists.
        EventBus.getDefault().register(this);

        view.findViewById(R.id.iv_back).setOnClickListener(this::onBackClicked);
        searchInput = view.findViewById(R.id.et_search);
        // Only the IME search action is consumed. Its text is posted sticky, so subscribers that
        // register later still get the latest query. Other actions return false and keep their
        // default handling.
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                EventBus.getDefault().postSticky(new TextPayload(v.getText().toString()));
                return true;
            }
            return false;
        });

        titleView = view.findViewById(R.id.tv_say);
        startButton = view.findViewById(R.id.iv_start);
        tabLayout = view.findViewById(R.id.sliding_layout);
        viewPager = view.findViewById(R.id.viewPager);

        // initArgs must run before subscribe, because subscribe passes the stored position, type,
        // start and end to the show method it picks.
        presenter = new CustomerListPresenterImpl(this, new DefaultPayload());
        presenter.initArgs(getArguments().getInt("position"),getArguments().getString("type"),
                getArguments().getString("start"),getArguments().getString("end"));

        presenter.subscribe();
        return view;

    }

    /**
     * Teardown mirrors setup: the presenter stops, the EventBus registration ends, and the picker,
     * if it was built, is dismissed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unsubscribe();
        EventBus.getDefault().unregister(this);
        if (bottomPicker != null) {
            bottomPicker.dismiss();
        }
    }

    /**
     * Back closes the whole host activity, not just this fragment.
     */
    private void onBackClicked(View view) {
        getActivity().finish();
    }

    /**
     * Only the first picker column is used; second and third are not passed on.
     */
    private void onPickerConfirm(int first, int second, int third) {
        presenter.onActionSelected(first);
    }

    private void onStartBargainClick(View view) {
        DefaultUriRequest request = new PostcardRequest(this, "/start_one_key_make_bargain");
        Router.startUri(request);
    }

    private void selectTabAt(int position) {
        tabLayout.getTabAt(position).select();
    }

    private void selectProgressTab(int position){
        tabLayout.getTabAt(position).select();
    }

    /**
     * Delivered on the main thread. The Position value is used as a tab index after a post, so it
     * must be within the current tab count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Position event) {
        tabLayout.post(() -> onPlanEvent(event));
    }

    private void onPlanEvent(Position plan) {
        int position = plan.getValue();
        tabLayout.getTabAt(position).select();
    }

    /**
     * Finds the first pager page by the tag FragmentPagerAdapter gives its fragments:
     * "android:switcher:", the pager id, then the page index. Launching from that fragment with
     * request code 105 sends the result to page 0. If page 0 has not been created yet, nothing is
     * launched.
     */
    @Override
    public void openImportCustomer() {

        Fragment fragment = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
        if (null != fragment) {
            DefaultUriRequest request = new PostcardRequest(fragment, "/start_import_customer");
            request.activityRequestCode(105);
            Router.startUri(request);
        }
    }

    /**
     * Same lookup as openImportCustomer, but it opens the add route with request code 102.
     */
    @Override
    public void openAddCustomer() {

        Fragment fragment = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
        if (null != fragment) {
            DefaultUriRequest request = new PostcardRequest(fragment, "/start_customer_add");
            request.activityRequestCode(102);
            Router.startUri(request);
        }
    }

    /**
     * Pages of the bargain layout. Each one is a CustomerProgressFragment built with its page type
     * plus the shared type, date range and customer id.
     */
    public static class BargainPagerAdapter extends FragmentPagerAdapter {

        public List<String> items;
        public final int[] pageTypes;
        public final String type;
        public final String start;
        public final String end;
        public final String customerId;

        public BargainPagerAdapter(FragmentManager fm, int[] pageTypes,String type,String start,String end,String customerId) {
            // The 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the
            // visible page is resumed.
            super(fm, 1);
            this.pageTypes = pageTypes;
            this.type = type;
            this.start = start;
            this.end = end;
            this.customerId = customerId;
        }

        /**
         * position indexes pageTypes directly, so pageTypes needs at least getCount entries.
         */
        @Override
        public Fragment getItem(int position) {
            return CustomerProgressFragment.newInstanceWithParams(pageTypes[position], type, start, end, customerId);
        }

        /**
         * The titles only set the page count here; notifyDataSetChanged makes the pager read it
         * again.
         */
        public void setItems(List<String> items) {
            this.items = items;
            notifyDataSetChanged();
        }


        /**
         * Zero pages until setItems has been called.
         */
        @Override
        public int getCount() {
            if (items != null) {
                return items.size();
            }
            return 0;
        }
    }

    /**
     * 业务进度适配器
     */
    public static class ProgressPagerAdapter extends FragmentPagerAdapter {

        public List<String> items;
        public final int[] pageTypes;
        public final String type;
        public final String start;
        public final String end;
        public final String identity;
        public final String customerId;

        public ProgressPagerAdapter(FragmentManager fm, int[] pageTypes,String type,String start,String end,String identity,String customerId) {
            super(fm, 1);
            this.pageTypes = pageTypes;
            this.type = type;
            this.start = start;
            this.end = end;
            this.identity = identity;
            this.customerId = customerId;
        }

        /**
         * Same pattern as BargainPagerAdapter, but each page is a RecordFragment that also
         * receives identity.
         */
        @Override
        public Fragment getItem(int position) {
            return RecordFragment.newInstance(pageTypes[position], type, start, end, identity, customerId);
        }

        public void setItems(List<String> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (items != null) {
                return items.size();
            }
            return 0;
        }
    }

    /**
     * Pages of the plan layout. Each one is a CustomerProgressFragment made from its page type
     * alone, and the count follows items as in the other adapters.
     */
    public static class PlanPagerAdapter extends FragmentPagerAdapter {

        public List<String> items;
        public final int[] pageTypes;

        public PlanPagerAdapter(FragmentManager fm, int[] pageTypes) {
            super(fm, 1);
            this.pageTypes = pageTypes;
        }

        @Override
        public Fragment getItem(int position) {
            return CustomerProgressFragment.newInstance(pageTypes[position]);
        }

        public void setItems(List<String> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (items != null) {
                return items.size();
            }
            return 0;
        }
    }
}
