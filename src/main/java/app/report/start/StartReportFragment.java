/*
 * Dialog fragment for a project's report card: a tab row over a pager of sale lists, a
 * start-report button, and a pick button that opens a bottom picker of contacts. newInstance packs
 * the arguments into a Bundle, and onCreateView hands them to a StartReportPresenterImpl, which
 * subscribes at once. The presenter calls back through the StartReportView methods to fill the
 * pager, show the card or the pick button, open the picker, dial, or route to the report page. The
 * presenter is unsubscribed in onDestroyView.
 */
package app.report.start;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.app.main.feature.R;
import app.launcher.CardDetailLauncher;
import app.data.model.HouseDetail2;
import app.data.model.KeyValueResponse;
import app.list.fetch.ListFetcherImpl;
import app.sale.view.SaleListFragment;
import app.dialog.ui.BaseDialogFragment;
import com.brinoza.business.city.widget.BottomPicker;
import com.brinoza.sdk.ui.widget.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import router.request.PostcardRequest;

import java.util.ArrayList;
import java.util.List;

public class StartReportFragment extends BaseDialogFragment implements StartReportView {
    public TabPagerAdapter adapter;
    public NoScrollViewPager pager;
    public CardView card;
    public TextView startButton;
    public TextView pickButton;
    public BottomPicker<String> picker;
    public StartReportPresenter presenter;

    /**
     * Static accessor the tab listener uses to reach the pager once onCreateView has assigned it.
     */
    public static NoScrollViewPager getPager(StartReportFragment fragment) {
        return fragment.pager;
    }

    private void onStartClick(View v) {
        presenter.onStartClick();
    }

    private void onPickClick(View v) {
        presenter.loadPickerItems();
    }

    /**
     * Only the first picker column is used, because showPicker fills the second and third with
     * null. The index follows the order of the names the presenter built, so it selects the same
     * contact.
     */
    private void onPickerItemSelected(int index, int option2, int option3) {
        presenter.onMomentSelected(index);
    }

    /**
     * Keys written here must match the ones read back in onCreateView. houseName is stored under
     * projectName, and lat and lon are stored under saleLatitude and saleLongitude.
     */
    public static StartReportFragment newInstance(String projectId, String houseName, String ruleId,
                                                  ArrayList<HouseDetail2.AgentContact> moments,
                                                  double latitude, double longitude,
                                                  double lat, double lon) {
        Bundle args = new Bundle();
        args.putString("projectId", projectId);
        args.putString("projectName", houseName);
        args.putString("ruleId", ruleId);
        args.putParcelableArrayList("list", moments);
        args.putDouble("latitude", latitude);
        args.putDouble("longitude", longitude);
        args.putDouble("saleLatitude", lat);
        args.putDouble("saleLongitude", lon);
        StartReportFragment fragment = new StartReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showMoments(List<KeyValueResponse> groups,
                            double latitude, double longitude,
                            double lat, double lon) {
        adapter.setData(groups, latitude, longitude, lat, lon);
    }

    @Override
    public void showPickButton() {
        startButton.setVisibility(View.GONE);
        // The pick button takes the start button's place at 240 by 40 dp, converted to pixels with
        // the screen density, so at density 2.0 it becomes 480 by 80 px.
        float density = getResources().getDisplayMetrics().density;
        pickButton.setLayoutParams(new LinearLayout.LayoutParams((int) (240 * density), (int) (40 * density)));
        pickButton.setBackgroundResource(R.drawable.dialog_ok);
    }

    @Override
    public void setCardVisible(boolean visible) {
        if (visible) {
            card.setVisibility(View.VISIBLE);
        } else {
            // GONE, unlike INVISIBLE, also frees the card's layout space.
            card.setVisibility(View.GONE);
        }
    }

    @Override
    public void dial(String phone) {
        // Opens the dialer with the phone (CardDetailLauncher.launch dials).
        CardDetailLauncher.launch(getContext(), phone);
    }

    @Override
    public void showPicker(List<String> names) {
        picker.setPickerData(names, null, null);
        picker.show();
    }

    @Override
    public void launchReport(String projectId, String houseName, String ruleId) {
        // Routes to the /start_report page, carrying the same three project values as extras.
        DefaultUriRequest builder = new PostcardRequest(this, "/start_report");
        builder.putExtra("projectId", projectId);
        builder.putExtra("projectName", houseName);
        builder.putExtra("ruleId", ruleId);
        Router.startUri(builder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_start_report, container, false);
        view.findViewById(R.id.report_back).setOnClickListener(this::onBackClick);
        ((TextView) view.findViewById(R.id.report_title)).setText(R.string.report_title);

        TabLayout tabLayout = view.findViewById(R.id.report_tab_layout);
        String[] tabs = getResources().getStringArray(R.array.moments);
        for (int i = 0; i < tabs.length; i++) {
            tabLayout.addTab(tabLayout.newTab());
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.view_tab);
            View v = tab.getCustomView();
            ((TextView) v.findViewById(R.id.report_title)).setText(tabs[i]);
            // The first tab added becomes selected before the listener below is registered, so its
            // indicator is shown by hand here rather than through onTabSelected.
            if (i == 0) {
                v.findViewById(R.id.item_indicator).setVisibility(View.VISIBLE);
            }
        }

        // The tabs are not bound to the pager, so this listener keeps them in step. Selecting a
        // tab shows its indicator and jumps the pager to the same position with no scroll
        // animation, and unselecting a tab hides its indicator.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.view.findViewById(R.id.item_indicator) != null) {
                    tab.view.findViewById(R.id.item_indicator).setVisibility(View.VISIBLE);
                    getPager(StartReportFragment.this).setCurrentItem(tab.getPosition(), false);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.view.findViewById(R.id.item_indicator) != null) {
                    tab.view.findViewById(R.id.item_indicator).setVisibility(View.INVISIBLE);
                }
            }
        });

        pager = view.findViewById(R.id.report_pager);
        adapter = new TabPagerAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);

        card = view.findViewById(R.id.contact_card);
        startButton = view.findViewById(R.id.contact_start_report);
        startButton.setOnClickListener(this::onStartClick);
        pickButton = view.findViewById(R.id.contact_start_pick);
        pickButton.setOnClickListener(this::onPickClick);
        picker = new BottomPicker<>(getContext());
        picker.setTitle(R.string.picker_title);
        picker.setOnSelectListener(this::onPickerItemSelected);

        // The presenter is built only after every view is bound, because subscribe calls
        // setCardVisible, and for some accounts showPickButton, synchronously, and these touch
        // card, startButton and pickButton.
        presenter = new StartReportPresenterImpl(this, new ListFetcherImpl());
        presenter.setProjectArgs(getArguments().getString("projectId"),
                getArguments().getString("projectName"),
                getArguments().getString("ruleId"),
                getArguments().getParcelableArrayList("list"),
                getArguments().getDouble("latitude"),
                getArguments().getDouble("longitude"),
                getArguments().getDouble("saleLatitude"),
                getArguments().getDouble("saleLongitude"));
        presenter.subscribe();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the presenter's work when the view goes away, and dismisses the picker in case it
        // is still showing.
        presenter.unsubscribe();
        if (picker != null) {
            picker.dismiss();
        }
    }

    private void onBackClick(View v) {
        // Back finishes the whole hosting activity, not only this dialog.
        getActivity().finish();
    }

    /**
     * Pager adapter with one SaleListFragment page per group. It stays empty until setData
     * delivers the fetched groups.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {

        public List<KeyValueResponse> moments;
        public double longitude;
        public double latitude;
        public double lat;
        public double lon;

        public TabPagerAdapter(FragmentManager fm) {
            // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page
            // reaches the resumed state.
            super(fm, 1);
        }

        @Override
        public Fragment getItem(int position) {
            // setData takes longitude before latitude, so the latitude passed to showMoments is
            // stored in the longitude field. Here longitude is passed first, so SaleListFragment
            // receives the caller's latitude ahead of its longitude.
            return SaleListFragment.newInstance(position, moments.get(position).getGroups(), longitude, latitude, lat, lon);
        }

        public void setData(List<KeyValueResponse> moments, double longitude, double latitude, double lat, double lon) {
            this.moments = moments;
            this.longitude = longitude;
            this.latitude = latitude;
            this.lat = lat;
            this.lon = lon;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list, before data arrives, and an empty list both give zero pages, so getItem
            // is never asked for a position.
            if (moments != null && moments.size() > 0) {
                return moments.size();
            }
            return 0;
        }
    }
}
