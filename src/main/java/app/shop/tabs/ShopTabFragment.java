/*
 * Builds a search screen with a text box, a checkbox and a tab strip over a pager of company list
 * pages. Typed searches and checkbox changes do not reach the pages directly: both update one
 * shared SearchFilter and post it on the EventBus. The selected tab sets the search hint, the
 * pager page, and which add screen the add button opens. Tabs are created by hand from a string
 * array, so selecting a tab moves the pager through onTabSelected.
 */
package app.shop.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.dialog.ui.BaseDialogFragment;
import com.app.feature.main.R;
import app.company.list.CompanyListFragment;
import app.shop.tabs.model.DefaultSearchFilter;
import app.shop.tabs.model.SearchFilter;

import com.brinoza.sdk.ui.widget.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.sankuai.waimai.router.Router;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShopTabFragment extends BaseDialogFragment implements ShopTabView {
    public EditText searchEdit;

    /**
     * Last selected tab index, kept by onTabSelected; onAddClick treats 1 as the company tab and
     * any other value as the store tab.
     */
    public int selectedTab = 0;

    public TabLayout tabLayout;

    public NoScrollViewPager viewPager;

    public TabPagerAdapter adapter;

    public ShopTabPresenter presenter;

    private void onBackClick(View view) {
        getActivity().finish();
    }

    private void onAddClick(View view) {
        // Index 1 opens the add-company screen; 0 or any other index opens the add-store screen.
        if (selectedTab == 1) {
            Router.startUri(getContext(),  "/start_add_company");

        } else {
            Router.startUri(getContext(), "/start_store_add");
        }
    }

    private void selectCurrentTab() {
        // Selecting the tab fires onTabSelected, which sets the hint and moves the pager to the
        // tab given by the index argument.
        tabLayout.getTabAt(getArguments().getInt("index")).select();
    }

    public static ShopTabFragment newInstance(boolean nationalLogo, int index, int selectType, String companyId, boolean isShowTab) {
        Bundle args = new Bundle();
        args.putBoolean("nationalLogo", nationalLogo);
        args.putInt("index", index);
        args.putInt("selectType", selectType);
        args.putString("companyId", companyId);
        args.putBoolean("isShowTab", isShowTab);
        ShopTabFragment fragment = new ShopTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_tab, container, false);

        // One filter object is shared by both listeners below, so each post carries the latest
        // text and the latest checkbox state together. For example, after ticking the box and
        // searching "abc", the post holds key "1" and value "abc".
        SearchFilter filter = new SearchFilter();

        view.findViewById(R.id.back_btn).setOnClickListener(this::onBackClick);

        view.findViewById(R.id.add).setOnClickListener(this::onAddClick);
        TextView title = view.findViewById(R.id.title);

        title.setText(R.string.search_title);
        searchEdit = view.findViewById(R.id.search_edittext);
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action posts; other editor actions return false so their default
            // handling goes on.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                filter.setValue(v.getText().toString());
                EventBus.getDefault().post(filter);
                return true;
            }

            return false;
        });

        CheckBox nationalLogoBox = view.findViewById(R.id.nationalLogo);
        nationalLogoBox.setOnClickListener(v -> {
            // Each click posts the filter, even when the search text has not changed since the
            // last post.
            if (nationalLogoBox.isChecked()) {
                filter.setKey("1");
            } else {
                filter.setKey("");
            }
            EventBus.getDefault().post(filter);
        });
        tabLayout = view.findViewById(R.id.shop_tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions other than 0 and 1 keep the current hint but still update selectedTab
                // and the pager.
                if(tab.getPosition()==0){
                    searchEdit.setHint(R.string.search_hint_store);
                } else if(tab.getPosition()==1){
                    searchEdit.setHint(R.string.search_hint_company);
                }
                selectedTab = tab.getPosition();
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Each pager page is a CompanyListFragment built from these arguments and its own
        // position.
        adapter = new TabPagerAdapter(getChildFragmentManager(), getArguments().getBoolean("nationalLogo"), getArguments().getInt("index"), getArguments().getInt("selectType"), getArguments().getString("companyId"));
        viewPager.setAdapter(adapter);
        // Titles are given to the adapter before the tabs are added, so the page count matches the
        // tab count.
        List<String> titles = java.util.Arrays.asList(getContext().getResources().getStringArray(R.array.tab_title));
        adapter.setTitles(titles);
        // Tabs are not linked to the pager with setupWithViewPager, so each one gets a custom view
        // holding its title.
        for (int i = 0; i < titles.size(); i++) {//初始化tab标题内容
            TabLayout.Tab tab = tabLayout.newTab();
            View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.item_tab_title, null);
            TextView tabText = tabView.findViewById(R.id.title);
            tabText.setText(titles.get(i));
            tab.setCustomView(tabView);
            tabLayout.addTab(tab);
        }
        // Posted so the selection runs on a later main-thread pass, after onCreateView has
        // returned.
        tabLayout.post(this::selectCurrentTab);
        // When isShowTab is true, the tab strip is hidden and the screen gets the single-list
        // title and the store hint, though the pager still holds every page.
        if (getArguments().getBoolean("isShowTab")) {
            tabLayout.setVisibility(View.GONE);
            title.setText(R.string.search_title_single);
            searchEdit.setHint(R.string.search_hint_store);
        }
        // Subscribed last, and paired with unsubscribe in onDestroyView.
        presenter = new ShopTabPresenterImpl(this, new DefaultSearchFilter());
        presenter.subscribe();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unsubscribe();
    }

    public static class TabPagerAdapter extends FragmentPagerAdapter {
        public boolean nationalLogo;
        public int selectType;
        public String companyId;
        public List<String> tabTitles;//tab名的列表

        public TabPagerAdapter(FragmentManager fm, boolean nationalLogo, int index, int selectType, String companyId) {
            // The 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the
            // visible page reaches the resumed state.
            super(fm, 1);
            this.nationalLogo = nationalLogo;
            this.selectType = selectType;
            this.companyId = companyId;
        }

        /**
         * notifyDataSetChanged makes the pager read getCount again once the titles arrive.
         */
        public void setTitles(List<String> titles) {
            this.tabTitles = titles;
            this.notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return CompanyListFragment.newInstance(position, selectType, companyId, nationalLogo);
        }

        @Override
        public int getCount() {
            // Gives zero pages until setTitles is called, then one page per title.
            return tabTitles != null ? tabTitles.size() : 0;
        }
    }
}
