/*
 * Shows a paged list of display records and handles the row buttons for calling, messaging,
 * updating progress and flagging. onCreateView wires the list views, the adapter and a presenter
 * backed by CityApiImpl, then starts the presenter so loading begins. Each row shows the contact
 * phone either in full or masked, depending on the account's role and flags and on the record's
 * flagged state. Flagging a row changes the record, tells the presenter and redraws only that row.
 */
package app.project.list4;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.IdRes;
import app.LayoutRes;
import app.ResourceIds;
import app.account.api.AccountRouter;
import app.account.model.Account;
import app.data.model.DisplayRecord;
import app.dialog.ui.BaseDialogHost;
import app.launcher.CardDetailLauncher;
import app.launcher.PhoneMasker;
import app.mvp.list.PagedList;
import app.project.api2.CityApiImpl;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nim.uikit.api.NimUIKit;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import com.chad.library.adapter.base.BaseQuickAdapter;
import router.request.PostcardRequest;

public class ProjectListFragment extends BaseDialogHost<DisplayRecord> implements ProjectView {

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static ProjectListFragment newInstance() {
        Bundle args = new Bundle();
        ProjectListFragment fragment = new ProjectListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_project_list, container, false);
        refreshLayout = view.findViewById(IdRes.refresh_layout);
        recyclerView = view.findViewById(IdRes.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ProjectAdapter();
        adapter.setEmptyView(LayoutRes.view_empty);
        initAdapter();
        // Only these four child views route clicks to handleItemChildClick; taps on the rest of
        // the row are not handled here.
        adapter.addChildClickViewIds(IdRes.call, IdRes.message, IdRes.update,IdRes.flag);
        adapter.setOnItemChildClickListener(((adapter1, view1, position) -> handleItemChildClick(adapter1, view1, position)));
        presenter = new ProjectPresenterImpl(this, new CityApiImpl());
        presenter.start();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detach();
    }

    /**
     * Casts the presenter field to ProjectPresenter; the cast holds once onCreateView has set that
     * field to a ProjectPresenterImpl.
     */
    public ProjectPresenter getPresenter() {
        return (ProjectPresenter) presenter;
    }


    public class ProjectAdapter extends PagedList.ItemAdapter<DisplayRecord> {

        public ProjectAdapter() {
            super(LayoutRes.item_project);
        }

        @Override
        public void convert(BaseViewHolder helper, DisplayRecord item) {
            helper.setText(IdRes.time, item.getDisplayTime2());
            // Colors the first occurrence of the red number inside the content. Example: content
            // "Paid 120 today" with red number "120" gives start 5 and len 3, so the span covers 5
            // to 8. If the number is absent, indexOf returns -1 and no span is set.
            SpannableString ss = new SpannableString(item.getDisplayContent());
            if (!TextUtils.isEmpty(item.getRedNumber())) {
                int start = item.getDisplayContent().indexOf(item.getRedNumber());
                int len = item.getRedNumber().length();
                if (start >= 0) {
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#F95742")), start, len + start, 33);
                }
            }
            helper.setText(IdRes.content, ss);
            ((SimpleDraweeView) helper.getView(IdRes.avatar)).setImageURI(item.getCustomerPhoto());
            helper.setText(IdRes.customer, item.getCustomerName());
            Account account = AccountRouter.getService().getAccount();
            String maskedPhone = PhoneMasker.maskDigits(getContext(), account.getHiddenPhone(), account.getViewFullNumber(), account.getDigit(), item.getContactsPhone());
            // The full number is shown when the account's normalized role type is 2 or the record
            // is flagged; otherwise the masked form is shown. The role must parse as an integer,
            // or parseInt throws.
            helper.setText(IdRes.phone, 2 == Account.normalizeType(Integer.parseInt(account.getRole())) || item.isFlagged() ? item.getContactsPhone() : maskedPhone);
            // The flag button appears only when both account phone flags are set, the role type is
            // not 2 and the record has a phone. Its icon follows isFlagged.
            if (PhoneMasker.bothFlagsSet(account.getHiddenPhone(), account.getViewFullNumber()) && 2 != Account.normalizeType(Integer.parseInt(account.getRole())) && !TextUtils.isEmpty(item.getContactsPhone())) {
                helper.setVisible(IdRes.flag,true);
                helper.setImageDrawable(IdRes.flag,item.isFlagged() ? helper.itemView.getContext().getResources().getDrawable(ResourceIds.ic_flag_on) : helper.itemView.getContext().getResources().getDrawable(ResourceIds.ic_flag_off));
            } else {
                helper.setVisible(IdRes.flag, false);
            }
            helper.setText(IdRes.project, item.getProjectName());
        }
    }

    /**
     * Resets the adapter's empty view; the presenter calls this when a loaded page has no records.
     */
    @Override
    public void showEmptyView() {
        adapter.setEmptyView(LayoutRes.view_empty);
    }

    /**
     * The position indexes this fragment's adapter data; the adapter parameter is not used for the
     * lookup.
     */
    private void handleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == IdRes.call) {
            CardDetailLauncher.dial(getContext(), this.adapter.getData().get(position).getContactsPhone());
        } else if (view.getId() == IdRes.message) {
            NimUIKit.startSendMessage("");
            NimUIKit.startP2PSession(getContext(), this.adapter.getData().get(position).getCustomerId(), this.adapter.getData().get(position).getCustomerName());
        } else if (view.getId() == IdRes.update) {
            DefaultUriRequest postcard = new PostcardRequest(this, "/start_customer_progress");
            postcard.putExtra("progressId", this.adapter.getData().get(position).getDisplayTime());
            Router.startUri(postcard);
        } else if (view.getId() == IdRes.flag) {
            // The flag is flipped before the presenter call because onProjectSelected sends a
            // request only for a flagged record, so unflagging sends nothing. notifyItemChanged
            // then rebinds this row, which updates both the icon and the phone masking.
            this.adapter.getData().get(position).setFlagged(!this.adapter.getData().get(position).isFlagged());
            getPresenter().onProjectSelected(this.adapter.getData().get(position));
            this.adapter.notifyItemChanged(position);
        }
    }
}
