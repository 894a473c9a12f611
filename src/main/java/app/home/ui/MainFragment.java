package app.home.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.IdRes;
import app.LayoutRes;
import app.StringRes;
import app.account.api.AccountRouter;
import app.account.model.Account;
import app.customer.overview.CustomerOverviewFragment;
import app.dialog.ui.BaseDialogFragment;
import app.home.HomeFragment;
import app.home.banner.StatisticsFragment;
import app.moments.tabs.MomentsFragment;
import app.profile.ui2.ProfileFragment;

/**
 * The main screen: a bottom bar over the top-level screens. Home, messages and moments are the
 * same for every account (they branch on the account type themselves); the business tab and the
 * mine tab depend on the account type: type 2 gets the business overview and the profile page,
 * type 3 the data statistics and app.mine.MineFragment, type 1 no business tab and
 * app.mine.ui.MineFragment. A tab's screen is made when the tab is first selected, then kept and
 * only hidden while another tab shows.
 */
public class MainFragment extends BaseDialogFragment {

    public static final int TAB_HOME = 0;
    public static final int TAB_MESSAGE = 1;
    public static final int TAB_MOMENTS = 2;
    public static final int TAB_BUSINESS = 3;
    public static final int TAB_MINE = 4;

    private static final String STATE_CURRENT = "current";

    public View[] tabViews;
    public int accountType;
    public int current = -1;

    public static MainFragment newInstance() {
        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_main, container, false);
        accountType = Account.normalizeType(Integer.parseInt(AccountRouter.getService().getAccount().getRole()));
        tabViews = new View[]{
                view.findViewById(IdRes.tab_home),
                view.findViewById(IdRes.tab_message),
                view.findViewById(IdRes.tab_moments),
                view.findViewById(IdRes.tab_business),
                view.findViewById(IdRes.tab_mine)};
        for (int i = 0; i < tabViews.length; i++) {
            final int index = i;
            tabViews[i].setOnClickListener(v -> selectTab(index));
        }
        if (accountType == 1) {
            tabViews[TAB_BUSINESS].setVisibility(View.GONE);
        } else if (accountType == 2) {
            ((TextView) tabViews[TAB_BUSINESS]).setText(StringRes.main_tab_overview);
        }
        // A recreated screen keeps its tab fragments in the child manager; only the selection is
        // restored here.
        current = -1;
        selectTab(savedInstanceState == null ? TAB_HOME : savedInstanceState.getInt(STATE_CURRENT, TAB_HOME));
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_CURRENT, current);
    }

    /**
     * Shows the tab's screen, making it on the first selection, and hides the one shown before.
     */
    public void selectTab(int index) {
        if (index == current) {
            return;
        }
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (current >= 0) {
            Fragment shown = manager.findFragmentByTag(tag(current));
            if (shown != null) {
                transaction.hide(shown);
            }
        }
        Fragment next = manager.findFragmentByTag(tag(index));
        if (next == null) {
            transaction.add(IdRes.main_content, createTab(index), tag(index));
        } else {
            transaction.show(next);
        }
        transaction.commitNow();
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == index);
        }
        current = index;
    }

    public final Fragment createTab(int index) {
        switch (index) {
            case TAB_MESSAGE:
                return app.estate.client.business.feature.home.HomeFragment.newInstance();
            case TAB_MOMENTS:
                return MomentsFragment.newInstance();
            case TAB_BUSINESS:
                if (accountType == 2) {
                    return CustomerOverviewFragment.newInstance();
                }
                return StatisticsFragment.newInstance();
            case TAB_MINE:
                if (accountType == 1) {
                    return app.mine.ui.MineFragment.newInstance();
                }
                return accountType == 2 ? ProfileFragment.newInstance() : app.mine.MineFragment.newInstance();
            default:
                return HomeFragment.newInstance();
        }
    }

    private static String tag(int index) {
        return "main_tab_" + index;
    }
}
