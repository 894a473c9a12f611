/*
 * Full-screen dialog that pages through images and videos, with one tab per run of items sharing a
 * label and a title showing position and label. newInstance stores the starting index and the item
 * list in the arguments. onCreateView builds the tabs, pager and adapter, then creates a
 * GalleryPresenterImpl, feeds it those arguments and starts it. From then on the presenter drives
 * the screen through the GalleryView methods. Tab clicks and page swipes both go to the presenter,
 * which moves the pager or re-selects the matching tab, keeping the two in step.
 */
package app.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.IdRes;
import app.LayoutRes;
import app.StringRes;
import app.city.handler.DefaultHandler;
import app.dialog.ui.BaseDialogFragment;
import app.preview.ui.ImagePreviewFragment;
import app.project.data3.SummaryItem;
import app.video.VideoFragment;

import com.google.android.material.tabs.TabLayout;

import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GalleryFragment extends BaseDialogFragment implements GalleryView {

    public GalleryPresenter presenter;

    public ViewPager viewPager;

    public GalleryFragment() {
    }

    public static GalleryFragment newInstance(int index, ArrayList<SummaryItem> itemList) {
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putParcelableArrayList("list", itemList);
        GalleryFragment fragment = new GalleryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public TabLayout tabLayout;

    public TextView titleView;

    public GalleryPagerAdapter adapter;

    /**
     * Back finishes the whole hosting activity, not just this dialog.
     */
    private void onBackClicked(View view) {
        getActivity().finish();
    }

    private void selectTabNow(int index) {
        tabLayout.getTabAt(index).select();
    }

    @Override
    public void setCurrentPage(int index) {
        // Jumps without animation. If the page actually changes, the pager listener reports it to
        // the presenter, which then updates tab and title.
        viewPager.setCurrentItem(index, false);
    }

    private void onTabViewClick(TabLayout.Tab tab, View v) {
        presenter.onTabClick(tab.getPosition());
    }

    @Override
    public void showItems(ArrayList<SummaryItem> items) {
        adapter.setItems(items);
    }

    @Override
    public void showTabs(List<String> tabTitles) {
        for (int i = 0; i < tabTitles.size(); i++) {
            tabLayout.addTab(tabLayout.newTab());
            final TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(LayoutRes.r2);
            final View view = tab.getCustomView();
            // Clicks are caught on the custom view and passed to the presenter by tab position, so
            // the presenter decides which page to show.
            view.setOnClickListener(v -> onTabViewClick(tab, v));
            ((TextView) view.findViewById(IdRes.bb)).setText(tabTitles.get(i));
            if (i == 0) {
                view.findViewById(IdRes.i4).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.q2, container, false);
        view.findViewById(IdRes.Y3).findViewById(IdRes.Q0).setOnClickListener(this::onBackClicked);
        ((TextView) view.findViewById(IdRes.bb)).setText(StringRes.h5);
        tabLayout = view.findViewById(IdRes.L5);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The lookup can be null while a tab has no custom view yet, as happens when the
                // first tab is added.
                if (null != tab.view.findViewById(IdRes.i4)) {
                    tab.view.findViewById(IdRes.i4).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (null != tab.view.findViewById(IdRes.i4)) {
                    tab.view.findViewById(IdRes.i4).setVisibility(View.INVISIBLE);
                }
            }
        });
        viewPager = view.findViewById(IdRes.Ob);
        adapter = new GalleryPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                presenter.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        titleView = view.findViewById(IdRes.W9);
        // A fresh presenter is created with each view and destroyed in onDestroyView. It must
        // start after the tabs, pager and title view exist, because start calls back into all of
        // them.
        presenter = new GalleryPresenterImpl(this, new DefaultHandler());
        presenter.initialize(getArguments().getInt("index"), getArguments().getParcelableArrayList("list"));
        presenter.start();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
    }

    @Override
    public void selectTab(int index, boolean isSmooth) {
        if (isSmooth) {
            // The smooth path defers selection by 100 ms through the tab layout's message queue;
            // the other path selects at once.
            tabLayout.postDelayed(() -> selectTabNow(index), 100);
        } else {
            tabLayout.getTabAt(index).select();
        }
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public static class GalleryPagerAdapter extends FragmentPagerAdapter {

        public GalleryPagerAdapter(FragmentManager fm) {
            // Only the visible page's fragment is resumed; other pages the pager keeps are held at
            // started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // Item type 2 becomes a video page built from label, image and video paths; every
            // other type shows only its image.
            if (items.get(position).getItemType() == 2) {
                return VideoFragment.newInstance(items.get(position).getLabel(),
                        items.get(position).getImgPath(), items.get(position).getVideoPath());
            } else {
                return ImagePreviewFragment.newInstance(items.get(position).getImgPath());
            }
        }

        public ArrayList<SummaryItem> items;

        public void setItems(ArrayList<SummaryItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null or empty list yields no pages.
            return items != null && items.size() > 0 ? items.size() : 0;
        }
    }
}
