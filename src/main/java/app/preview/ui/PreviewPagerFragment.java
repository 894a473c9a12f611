/*
 * Presents a list of image urls or local paths as swipeable pages, each page an
 * ImagePreviewFragment, with either an indicator view or a text counter marking the current page.
 * The factory packs the start position, the list and two flags into the arguments, and
 * onCreateView reads them to fill the adapter, set the page count and select the start page. A
 * page-change listener keeps the indicator and the counter in step with the pager. The header's
 * close panel finishes the host activity.
 */
package app.preview.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brinoza.feature.preview.widget.PreviewIndicator;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.dialog.ui.BaseDialogFragment;
import app.feature.preview.IdRes;
import app.preview.res.ids.LayoutRes;
import app.preview.res.ids.StringRes;

import java.util.ArrayList;
import java.util.List;

public class PreviewPagerFragment extends BaseDialogFragment{

    /**
     * Size of the url list, set in onCreateView and used as the counter's total.
     */
    public int pageCount;
    public PreviewIndicator indicator;
    public TextView counterText;

    /**
     * position is the page shown first, hasIndicator chooses the indicator over the counter, and
     * isLocal is passed to every page.
     */
    public static PreviewPagerFragment newInstance(int position, ArrayList<String> list,
            boolean hasIndicator, boolean isLocal){
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putStringArrayList("list", list);
        args.putBoolean("indicator", hasIndicator);
        args.putBoolean("isLocal", isLocal);
        PreviewPagerFragment fragment = new PreviewPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.previewPagerLayout, container, false);
        View header = view.findViewById(IdRes.header);
        // Closing finishes the whole host activity, not only this fragment.
        header.findViewById(IdRes.downPanel)
                .setOnClickListener((v)->onCloseClicked(v));
        ((TextView)view.findViewById(IdRes.title))
                .setText(StringRes.titleText);
        ViewPager pager = view.findViewById(IdRes.pager);
        // The child fragment manager makes the page fragments belong to this fragment.
        PreviewPagerAdapter adapter = new PreviewPagerAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);
        // Registered before indicator and counterText are looked up; this works because the
        // callbacks run only after both fields are assigned below.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                indicator.setSelected(position);
                // The counter is 1-based, so page index 2 of 5 fills the format with 3 and 5.
                counterText.setText(String.format(getString(StringRes.counterFormat),
                        position + 1, pageCount));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        indicator = view.findViewById(IdRes.indicator);
        counterText = view.findViewById(IdRes.counterText);
        if(getArguments().getBoolean("indicator")){
            indicator.setVisibility(View.VISIBLE);
            // Only one of the two is shown, and INVISIBLE keeps the hidden view's space in the
            // layout; both are still updated on page changes.
            counterText.setVisibility(View.INVISIBLE);
        }
        else{
            indicator.setVisibility(View.INVISIBLE);
            counterText.setVisibility(View.VISIBLE);
        }
        List<String> list = getArguments().getStringArrayList("list");
        // The list reference goes to the adapter as it is, and the single isLocal flag applies to
        // all pages.
        adapter.setUrls(list, getArguments().getBoolean("isLocal"));
        pageCount = list.size();
        indicator.setNumber(pageCount);
        // Starts at 1. If the start position is not 0, setCurrentItem below changes the page and
        // ViewPager calls onPageSelected, which rewrites the counter.
        counterText.setText(String.format(getString(StringRes.counterFormat), 1, pageCount));
        // Falls back to the first page when no position argument is stored.
        int position = getArguments().getInt("position", 0);
        pager.setCurrentItem(position);
        indicator.setSelected(position);
        return view;
    }

    private void onCloseClicked(View v){
        getActivity().finish();
    }

    /**
     * Creates one ImagePreviewFragment per url; FragmentPagerAdapter keeps the page fragments it
     * creates in the manager and calls getItem only for positions that have none.
     */
    public static class PreviewPagerAdapter extends FragmentPagerAdapter{

        public List<String> urls;
        public boolean local;

        public PreviewPagerAdapter(FragmentManager manager) {
            // The int passed to the superclass selects FragmentPagerAdapter's behavior mode.
            super(manager, 1);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page receives the url at its position and the shared local flag.
            return ImagePreviewFragment.newInstanceWithLocalFlag(urls.get(position), local);
        }

        public void setUrls(List<String> urls, boolean local){
            this.urls = urls;
            this.local = local;
            // Tells the pager that the page count and the pages may have changed.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Zero until setUrls is called, so a pager without data shows no pages.
            return urls != null ? urls.size() : 0;
        }
    }
}
