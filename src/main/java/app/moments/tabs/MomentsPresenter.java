/*
 * Drives the moments tab screen. init stores the preselect state. subscribe sets the back button,
 * title and publish button from the account role, then loads the moment types. The load callback
 * fills the tabs and selects the one that matches typeId. The fragment's events call selectMoment
 * and onCompanySwitched later.
 */
package app.moments.tabs;

import androidx.fragment.app.Fragment;

import app.R;
import app.account.api.AccountRouter;
import app.account.model.Account;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.moments.types.MomentType;
import app.moments.types.MomentTypeProvider;

import java.util.List;

public class MomentsPresenter extends BasePresenter2 implements MomentsPagerView {
    public final MomentTypeProvider model;
    public final MomentsTabsView view;
    public int typeId;
    public List<MomentType> moments;
    public boolean isSingle;

    public MomentsPresenter(MomentsTabsView view, MomentTypeProvider model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void subscribe() {
        super.subscribe();
        view.setBackVisible(isSingle);
        // Roles 2 and 3 get the company title and role 1 the personal title; any other normalized
        // value leaves the title as the layout set it.
        int role = Account.normalizeType(Integer.parseInt(AccountRouter.getService().getAccount().getRole()));
        switch (role) {
            case 2:
                view.setTitle(R.string.tv_feed_our_company_title);
                break;
            case 3:
                view.setTitle(R.string.tv_feed_our_company_title);
                break;
            case 1:
                view.setTitle(R.string.title_my_moment);
                break;
        }
        // Called here so the first publish button state follows the same role rule as a company
        // switch.
        onCompanySwitched();
        // The callback stores the list before showing it, because selectMoment later searches
        // moments.
        model.getMomentTypes()
                .compose(new LoadingTransformer<>())
                .as(g.t.a.g_2.a(((Fragment) view)))
                .b(new ResponseConsumer<List<MomentType>>() {
                    @Override
                    public void accept(List<MomentType> momentTypes) throws Exception {
                        super.accept(momentTypes);
                        moments = momentTypes;
                        view.showTabs(moments);
                        // The first type equal to typeId wins: for types [5, 7, 9] and typeId 7,
                        // the tab at index 1 is selected. With no match, the first tab stays
                        // selected, since adding it selected it.
                        for (MomentType moment : momentTypes) {
                            if (moment.getType() == typeId) {
                                view.selectTab(momentTypes.indexOf(moment));
                                break;
                            }
                        }
                    }
                }, new ErrorConsumer());

    }

    @Override
    public void onCompanySwitched() {
        // Example: a role string "2" that normalizes to 2 shows the button; any other normalized
        // role hides it.
        int role = Account.normalizeType(Integer.parseInt(AccountRouter.getService().getAccount().getRole()));
        // 只有账户类型为 2 时显示发布按钮
        if (2 == role) {
            view.showPublishButton();
        } else {
            view.hidePublishButton();
        }
    }

    @Override
    public void selectMoment(int typeId) {
        // The type id is stored even when nothing matches. moments must already be loaded, because
        // it is assigned only in the subscribe callback.
        this.typeId = typeId;
        for (MomentType moment : moments) {
            if (moment.getType() == this.typeId) {
                view.selectTab(moments.indexOf(moment));
                break;
            }
        }
    }

    @Override
    public void init(boolean isSingle, int typeId) {
        // Only stores the values; subscribe applies them, so this call has to come first.
        this.isSingle = isSingle;
        this.typeId = typeId;
    }
}
