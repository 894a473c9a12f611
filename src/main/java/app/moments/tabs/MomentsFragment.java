/*
 * Shows a tabbed screen of moment categories. The fragment builds the TabLayout, the pager and a
 * MomentsPresenter. The presenter loads the moment types and calls back through MomentsTabsView to
 * fill the tabs, select one, set the title and toggle the back and publish buttons. Selecting a
 * tab moves the pager, and EventBus events for a company switch or a child request are forwarded
 * to the presenter. Arguments from newInstance carry the single-screen flag and the type id to
 * preselect.
 */
package app.moments.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brinoza.sdk.ui.widget.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.R;
import app.account.api.AccountRouter;
import app.account.model.Account;
import app.data.model.IdNamePair;
import app.dialog.ui.BaseDialogFragment;
import app.feed.list.FeedFragment;
import app.home.data2.IndexHolder;
import app.moments.types.AssetMomentTypeProvider;
import app.moments.types.MomentType;
import app.project.list4.ProjectListFragment;
import com.sankuai.waimai.router.Router;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import router.request.PostcardRequest;

public class MomentsFragment extends BaseDialogFragment implements MomentsTabsView {
    public ImageView backButton;
    public TextView titleView;
    public ImageView publishButton;
    public TabLayout tabLayout;
    public NoScrollViewPager viewPager;
    public MomentsPagerAdapter pagerAdapter;
    public MomentsPagerView presenter;

    public static MomentsFragment newInstance() {
        return newInstance(false, 0);
    }

    /**
     * isSingle makes the back button visible. typeId is a moment type value, not a tab position;
     * it is matched against the loaded types to choose the tab that opens first.
     */
    public static MomentsFragment newInstance(boolean isSingle, int typeId) {

        Bundle args = new Bundle();
        args.putBoolean("isSingle", isSingle);
        args.putInt("type", typeId);
        MomentsFragment fragment = new MomentsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showTabs(List<MomentType> moments) {
        // The adapter gets the list first so the pager has one page per tab before tabs exist.
        // Adding the first tab selects it, which fires onTabSelected and moves the pager to page
        // 0.
        pagerAdapter.setTabs(moments);
        for (int i = 0; i < moments.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_page_tab, null);
            ((TextView) view.findViewById(R.id.tv_moment_tab_title)).setText(moments.get(i).getName());
            tab.setCustomView(view);
            tabLayout.addTab(tab);
        }
    }

    @Override
    public void showPublishButton() {
        publishButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void selectTab(int position) {
        // position must be an existing tab index, because getTabAt returns null for any other
        // value and select would then throw.
        tabLayout.getTabAt(position).select();
    }

    @Override
    public void hidePublishButton() {
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the title bar does
        // not shift.
        publishButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so each view lifetime has one
        // registration; greenrobot EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
        View rootView = inflater.inflate(R.layout.fragment_moments_tabs, container, false);
        backButton = rootView.findViewById(R.id.btn_back_home);
        backButton.setOnClickListener(this::onBackClick);
        titleView = rootView.findViewById(R.id.tv_moment_tab_title);
        publishButton = rootView.findViewById(R.id.iv_moments_publish);
        publishButton.setOnClickListener(this::onPublishClick);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tl_moments);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The static accessor reads the viewPager field, which is assigned further down
                // this method but before any tab is added.
                getViewPager(MomentsFragment.this).setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        viewPager = rootView.findViewById(R.id.vp_moments);
        // The child fragment manager ties the page fragments to this fragment. The adapter must be
        // attached before presenter.subscribe, because its load callback calls showTabs.
        pagerAdapter = new MomentsPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // init must run before subscribe, since subscribe reads isSingle and typeId. getArguments
        // is non-null only when the fragment was built through newInstance.
        presenter = new MomentsPresenter(this, new AssetMomentTypeProvider());
        presenter.init(getArguments().getBoolean("isSingle"), getArguments().getInt("type"));
        presenter.subscribe();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the presenter's subscriptions and then stops event delivery, so no event reaches a
        // presenter whose view is gone.
        presenter.unsubscribe();
        EventBus.getDefault().unregister(this);
    }

    private void onPublishClick(View view) {
        Router.startUri(new PostcardRequest(this, "/start_publish_moments"));
    }

    private void onBackClick(View view) {
        getActivity().finish();
    }

    /**
     * On a company switch event the presenter re-reads the account role and shows or hides the
     * publish button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSwitchCompany(IdNamePair accountInfo) {
        presenter.onCompanySwitched();
    }

    public static NoScrollViewPager getViewPager(MomentsFragment momentsFragment) {
        return momentsFragment.viewPager;
    }

    /**
     * The event's index is passed on as a moment type id and matched against the type values; it
     * is not used directly as a tab position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentsChildEvent(IndexHolder childEvent) {
        presenter.selectMoment(childEvent.getIndex());
    }

    @Override
    public void setTitle(int titleRes) {
        titleView.setText(titleRes);
    }

    @Override
    public void setBackVisible(boolean visible) {
        backButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Builds one page per MomentType. The flag 1 passed to the superclass is
     * FragmentPagerAdapter's behavior that resumes only the current page.
     */
    public static class MomentsPagerAdapter extends FragmentPagerAdapter {
        public List<MomentType> tabs;

        public MomentsPagerAdapter(FragmentManager fm) {
            super(fm, 1);
        }

        @Override
        public int getCount() {
            // Reports zero pages until setTabs supplies a list.
            return tabs != null ? tabs.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // The role string is parsed and then normalized, so a non-numeric role throws
            // NumberFormatException. Example for role 1 with tabs [a, b, c, d]: position 0 gives a
            // project list that ignores a's type, 1 gives a feed of b's type, and 2 and 3 give the
            // moments page for their own types.
            int role = Account.normalizeType(Integer.parseInt(AccountRouter.getService().getAccount().getRole()));
            // 账户类型为 1 时，前三个标签各用不同的页面
            if (1 == role) {
                if (position == 0) {
                    return ProjectListFragment.newInstance();
                } else if (position == 1) {
                    return FeedFragment.newInstance(tabs.get(position).getType(), true);
                } else if (position == 2) {
                    return app.moments.ui.MomentsFragment.newInstance(tabs.get(position).getType(), false);
                }
            }
            // Every role other than 1, and role-1 positions from 3 on, reach this default page.
            return app.moments.ui.MomentsFragment.newInstance(tabs.get(position).getType(), false);
        }

        public void setTabs(List<MomentType> moments) {
            this.tabs = moments;
            // notifyDataSetChanged makes the pager query getCount again and create pages for the
            // new list.
            notifyDataSetChanged();
        }
    }
}
