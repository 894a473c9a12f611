/*
 * Shows a three-page image guide in a ViewPager whose pages are ImageFragment instances for
 * positions 0 to 2. The first time the last page is selected, finishGuide is posted to run half a
 * second later. finishGuide marks the guide complete, routes onward and closes the activity. The
 * firstRun field is the only state linking the page listener to that single delayed finish.
 */
package app.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.IdRes;
import app.LayoutRes;
import app.dialog.ui.BaseDialogFragment;
import app.image.preview.ImageFragment;
import app.launcher.LaunchRouter;
import app.service.ServiceLocator;

import androidx.fragment.app.FragmentPagerAdapter;

public class GuideFragment extends BaseDialogFragment {
    /**
     * Cleared when the finish is posted, so paging away from and back to the last page in the same
     * instance does not post a second finish. Nothing saves it, so a recreated fragment starts at
     * true again.
     */
    public boolean firstRun = true;

    public static GuideFragment newInstance() {
        Bundle args = new Bundle();
        GuideFragment fragment = new GuideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.B0, container, false);
        ViewPager viewPager = view.findViewById(IdRes.Ob);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Position 2 is the last page, since getCount returns 3 and positions start at 0.
                if (position == 2 && firstRun) {
                    firstRun = false;
                    viewPager.postDelayed(() -> finishGuide(), 500);
                }
            }
        });
        // The behavior argument 1 makes the adapter resume only the fragment of the current page.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), 1) {
            @Override
            public Fragment getItem(int position) {
                return ImageFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
        return view;
    }

    /**
     * The guide is marked complete before routing, so the next launch does not show it again. The
     * activity then closes with a fade. A guide left before the delay ends has no activity, and
     * nothing happens.
     */
    private void finishGuide() {
        if (getActivity() == null) {
            return;
        }
        ServiceLocator.getService().notifyGuideComplete();
        LaunchRouter.routeOnLaunch(getContext());
        getActivity().finish();
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
