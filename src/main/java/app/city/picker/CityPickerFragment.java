/*
 * Shows a dialog-style screen where the user can search, switch city and page through tabs of
 * RedEnvelopeHistoryFragment pages. onCreateView inflates the layout, builds one tab per title
 * from a string array, sets up a BottomPicker of cities, and then starts a presenter. A search
 * action in the keyword box posts a SearchKeyword, and a pick in the bottom picker posts a
 * SelectedCity, both on the default EventBus, so the fragment never calls the pages directly.
 * onDestroyView destroys the presenter and dismisses the picker.
 */
package app.city.picker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.main.business.city.R;
import app.city.picker.model.CityPickerModelImpl;
import app.city.picker.model.SearchKeyword;
import app.city.picker.model.SelectedCity;
import app.redenvelope.history.RedEnvelopeHistoryFragment;
import app.dialog.ui.BaseDialogFragment;

import com.brinoza.business.city.widget.BottomPicker;
import com.brinoza.sdk.ui.widget.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Silences null-check warnings for getContext() and getActivity(), which are used without checks
 * in this class.
 */
@SuppressWarnings("ConstantConditions")
public class CityPickerFragment extends BaseDialogFragment implements CityPickerView {

    public TextView cityText;
    public TabLayout tabLayout;
    public NoScrollViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    public BottomPicker<String> cityPicker;
    /**
     * Created in onCreateView; onDestroyView calls destroy on it unguarded, so it relies on
     * onCreateView having run.
     */
    public CityPickerPresenter presenter;

    /**
     * Attaches an empty argument Bundle; this class never reads any value back from it.
     */
    public static CityPickerFragment newInstance() {
        Bundle args = new Bundle();
        CityPickerFragment fragment = new CityPickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_city_picker, container, false);

        // The left title text works as the back control and finishes the whole host activity, not
        // just this fragment.
        view.findViewById(R.id.dialog_title_left_text)
                .setOnClickListener(this::onBackClick);
        EditText keywordsEdit = view.findViewById(R.id.keywords_edit);
        // Only the keyboard's search action is consumed; returning false for any other action
        // leaves the EditText's default handling in place.
        keywordsEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The text is posted as typed, without trimming.
                EventBus.getDefault().post(new SearchKeyword(v.getText().toString()));
                return true;
            }
            return false;
        });

        cityText = view.findViewById(R.id.city_text);
        cityText.setOnClickListener(this::onCityClick);
        tabLayout = view.findViewById(R.id.tab_layout);
        // Tab selection drives the pager in one direction only; reselecting or unselecting a tab
        // needs no work.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // getViewPager simply returns this fragment's viewPager field, so tab position N
                // shows page N.
                getViewPager(CityPickerFragment.this)
                        .setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
        // Fixed mode spreads the tabs across the width instead of letting them scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        viewPager = view.findViewById(R.id.view_pager);
        // The child fragment manager makes the page fragments belong to this fragment, so they are
        // torn down with it.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The titles also set the page count: getCount returns their size, so the pager has zero
        // pages until setTitles runs.
        List<String> titles = Arrays.asList(getContext().getResources().getStringArray(R.array.fragment_city_picker_titles));
        pagerAdapter.setTitles(titles);

        // One custom tab per title, in the same order as the pages; for example, three titles give
        // tabs 0 to 2, which select pages 0 to 2.
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            View titleView = LayoutInflater.from(getActivity())
                    .inflate(R.layout.fragment_city_picker_title_view, null);
            ((TextView) titleView.findViewById(R.id.title))
                    .setText(titles.get(i));
            tab.setCustomView(titleView);
            // TabLayout selects the first tab added, which fires onTabSelected and moves the pager
            // to page 0.
            tabLayout.addTab(tab);
        }

        cityPicker  = new BottomPicker<>(getContext());
        cityPicker.setTitle(R.string.fragment_city_picker_change_city);
        String[] cities = getContext().getResources().getStringArray(R.array.fragment_city_picker_cities);
        // Only the first column is filled, with the second and third left null, so onCitySelected
        // uses only index1.
        cityPicker.setPickerData(Arrays.asList(cities), null, null);
        cityPicker.setOnSelectListener((index1, index2, index3) -> onCitySelected(cities, index1, index2, index3));
        // The label starts at the first city, but no SelectedCity event is posted for it; an event
        // goes out only after the user picks.
        cityText.setText(cities[0]);

        // Created last, once every view field has been assigned.
        presenter = new CityPickerPresenterImpl(this, new CityPickerModelImpl());
        presenter.start();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
        // Dismissing here keeps the picker from staying open after the fragment's view is gone.
        if (cityPicker != null) {
            cityPicker.dismiss();
        }
    }

    private void onBackClick(View view) {
        getActivity().finish();
    }

    private void onCityClick(View view) {
        cityPicker.show();
    }

    /**
     * index1 indexes the same cities array that was given to the picker; for example, index1 = 2
     * shows and posts cities[2].
     */
    private void onCitySelected(String[] cities, int index1, int index2, int index3) {
        cityText.setText(cities[index1]);
        EventBus.getDefault().post(new SelectedCity(cities[index1]));
    }

    public static NoScrollViewPager getViewPager(CityPickerFragment fragment) {
        return fragment.viewPager;
    }

    /**
     * FragmentPagerAdapter keeps created pages in the fragment manager and reuses them by
     * position, so getItem builds each RedEnvelopeHistoryFragment only when that position has none
     * yet.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {

        public List<String> titles;

        public TabPagerAdapter(FragmentManager fm) {
            // 1: only the current page's fragment is resumed
            super(fm, 1);
        }

        @Override
        public Fragment getItem(int position) {
            return RedEnvelopeHistoryFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            // Null titles give zero pages instead of failing before setTitles has been called.
            return titles != null ? titles.size() : 0;
        }

        public void setTitles(List<String> titles) {
            this.titles = titles;
            // Makes the ViewPager query getCount again, so the new title count takes effect as the
            // page count.
            notifyDataSetChanged();
        }
    }
}
