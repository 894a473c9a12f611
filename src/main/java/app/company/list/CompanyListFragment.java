/*
 * Shows a list of stores or companies in a RecyclerView inside a dialog fragment and acts as the
 * view half of a presenter pair. newInstance packs four arguments that onCreateView hands to
 * CompanyListPresenterImpl.setup. The presenter then loads rows and calls back into showItems,
 * openStoreDetails, openCompanyDetails, returnSelection or showNotAllowedToast. Row taps and taps
 * on the phone or copy buttons arrive through the adapter's child-click listener. EventBus events,
 * registered for the life of the view, trigger reloads or filter changes. The adapter's data list
 * is the shared state: every callback indexes it by the position the presenter passes back.
 */
package app.company.list;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.IdRes;
import app.LayoutRes;
import app.ResourceIds;
import app.StringRes;
import app.review.data.ReviewRepositoryImpl;
import app.company.remote.CompanyModule;
import app.data.model.StoreInfo2;
import app.dialog.ui.BaseDialogFragment;
import app.launcher.CardDetailLauncher;
import app.shop.tabs.model.SearchFilter;
import app.store.remote.StoreUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import router.request.PostcardRequest;

public class CompanyListFragment extends BaseDialogFragment implements CompanyListView {
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    /**
     * Its d override supplies each row's sort key. showItems adds or removes this single instance
     * depending on whether any rows exist.
     */
    public m.b.a itemDecoration;
    public CompanyListAdapter adapter;

    public CompanyListPresenter presenter;

    /**
     * onCreateView reads these four keys back with getArguments(), so a fragment created without
     * them has null arguments there. The presenter turns index 0 into page type 1 (stores) and
     * index 1 into 2 (companies). selectType 0 browses, 1 picks a store and 2 picks a company.
     */
    public static CompanyListFragment newInstance(int index, int selectType, String companyId, boolean nationalLogo) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putInt("selectType", selectType);
        bundle.putString("companyId", companyId);
        bundle.putBoolean("nationalLogo", nationalLogo);

        CompanyListFragment fragment = new CompanyListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View thisView = inflater.inflate(LayoutRes.fragment_company_list, container, false);

        // Registered here and unregistered in onDestroyView, so the subscriber methods below
        // receive events only while the view exists.
        EventBus.getDefault().register(this);

        recyclerView = thisView.findViewById(IdRes.rv_list);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // adapter is read when d is called, not when the object is built. It is assigned a few
        // lines below, before any layout pass. Positions at or past the data size, such as the
        // adapter's empty-view slot when the list is empty, get an empty string instead of an
        // out-of-range index.
        itemDecoration = new m.b.a() {
            @Override
            public String d(int position) {
                if (position < adapter.getData().size()) {
                    return adapter.getData().get(position).getSortKey();
                } else {
                    return "";
                }
            }
        };
        // Both sizes are converted from dp to pixels: at density 3.0 this passes 90 and the next
        // line passes 45.
        itemDecoration.e((int) (30 * getResources().getDisplayMetrics().density));
        itemDecoration.g((int) (15 * getResources().getDisplayMetrics().density));
        itemDecoration.f(Color.parseColor("#333333"));

        recyclerView.addItemDecoration(itemDecoration);
        adapter = new CompanyListAdapter();

        recyclerView.setAdapter(adapter);

        adapter.setEmptyView(LayoutRes.layout_empty);
        // Only these four view ids report clicks to onItemChildClick. A tap on the whole row
        // arrives through ll_item rather than through an item click listener.
        adapter.addChildClickViewIds(IdRes.tv_shopowner_phone, IdRes.tv_attache_phone, IdRes.ll_item,IdRes.tv_copy_invite_code);
        adapter.setOnItemChildClickListener(this::onItemChildClick);

        presenter = new CompanyListPresenterImpl(this, new ReviewRepositoryImpl());

        // CompanyListPresenterImpl.setup already starts the first load, so the adapter and
        // decoration must exist before this call.
        presenter.setup(getArguments().getBoolean("nationalLogo"),getArguments().getInt("index"),getArguments().getInt("selectType"),getArguments().getString("companyId"));
        presenter.start();
        return thisView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The presenter is released first; once unregistered, later events no longer reach it.
        presenter.destroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * position comes from the adapter and indexes its current data list directly. The phone taps
     * pass the raw phone string on, while a row tap lets the presenter decide what happens.
     */
    private void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
        if (view.getId() == IdRes.tv_attache_phone) {
            CardDetailLauncher.start(getContext(), adapter.getData().get(position).getAttachePhone());
        }else  if (view.getId() == IdRes.tv_shopowner_phone) {
            CardDetailLauncher.start(getContext(), adapter.getData().get(position).getShopownerPhone());
        }else if  (view.getId() == IdRes.ll_item){
            presenter.onItemClick( position);
        }else if (view.getId() == IdRes.tv_copy_invite_code){
            // Copies the invite code as plain text and confirms with a toast.
            ClipData clip = ClipData.newPlainText("Content", adapter.getData().get(position).getInviteCode());
            ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(clip);
            showToastById(StringRes.copy_success);
        }
    }

    @Override
    public void openCompanyDetails(int position) {
        DefaultUriRequest postcard = new PostcardRequest(this, "/start_company_details");
        // The extra is true only when the row's flag is exactly "1"; null or any other value sends
        // false.
        postcard.putExtra("nationalLogo", "1".equals(adapter.getData().get(position).getNationalLogo()));
        postcard.putExtra("companyId", adapter.getData().get(position).getCompanyId());
        Router.startUri(postcard);
    }

    @Override
    public void showNotAllowedToast() {
        showToastById(StringRes.no_permission);
    }

    @Override
    public void openStoreDetails(int position) {
        DefaultUriRequest postcard = new PostcardRequest(this, "/start_store_details");
        postcard.putExtra("nationalLogo", "1".equals(adapter.getData().get(position).getNationalLogo()));
        postcard.putExtra("id", adapter.getData().get(position).getStoreId());

        Router.startUri(postcard);
    }

    @Override
    public void returnSelection(int selectType,int position) {

        // Rows with status "3" or "4" cannot be picked: the user gets a toast and the screen stays
        // open.
        if ("3".equals(adapter.getData().get(position).getStatus()) || "4".equals(adapter.getData().get(position).getStatus())) {
            showToastById(StringRes.status_not_selectable);
        }else {

            Intent resultIntent = new Intent();

            // selectType 1 returns the store's id and name, and any other value returns the
            // company's. Both cases use the same keys, id and name.
            if (selectType==1){
                resultIntent.putExtra("id", adapter.getData().get(position).getStoreId());
                resultIntent.putExtra("name", adapter.getData().get(position).getStoreName());
            }else {
                resultIntent.putExtra("id", adapter.getData().get(position).getCompanyId());
                resultIntent.putExtra("name", adapter.getData().get(position).getCompanyName());
            }
            getActivity().setResult(Activity.RESULT_OK, resultIntent);//-1表示执行成功的意思
            // Finishing the host activity delivers the result set just above to the screen that
            // started it for a result.
            getActivity().finish();
        }

    }
    /**
     * Binds StoreInfo2 rows into one shared item layout. listType chooses which fields fill it, so
     * it should hold the current page type when rows bind.
     */
    public static class CompanyListAdapter extends BaseQuickAdapter<StoreInfo2, BaseViewHolder> {
        public int listType; // 1 门店，2 公司
        public CompanyListAdapter() {
            super(LayoutRes.item_company_list);
        }

        public void setListType(int type) {
            this.listType = type;
        }

        @Override
        public void convert(BaseViewHolder helper, StoreInfo2 item) {
            // Store rows show the company and store name through one two-argument format. Company
            // rows show the company name alone.
            helper.setText(IdRes.tv_name, listType == 1 ? String.format(getContext().getString(StringRes.format_company_store_name), item.getCompanyName(), item.getStoreName()) : item.getCompanyName());
            // Store rows leave the description blank when the national flag is "1" or the invite
            // code is empty, the same test that hides the copy button below. Company rows show the
            // formatted address.
            helper.setText(IdRes.tv_desc, listType == 1 ? ("1".equals(item.getNationalLogo()) || TextUtils.isEmpty(item.getInviteCode()) ? "" : String.format(getContext().getString(StringRes.format_invite_code), item.getInviteCode()) ) : String.format(getContext().getString(StringRes.format_company_address), item.getCompanyAddress()));
            if (listType==1){
                TextView  shareTV=helper.findView(IdRes.tv_copy_invite_code);
                if("1".equals(item.getNationalLogo())||(TextUtils.isEmpty(item.getInviteCode()))){
                    shareTV.setVisibility(View.GONE);
                }else{
                    shareTV.setVisibility(View.VISIBLE);
                    // Padding here is in raw pixels, not dp.
                    shareTV.setPadding(10,0,10,0);
                    shareTV.setText(StringRes.copy_invite_code);
                }


                LinearLayout layout1=helper.getView(IdRes.ll_shopowner);
                LinearLayout layout2=helper.getView(IdRes.ll_attache);
                // The owner block is hidden when the name is an empty string and filled in
                // otherwise. Both branches set visibility because the holder may be recycled from
                // a row in the other state.
                if(item.getShopownerName().equals("")){

                    layout1.setVisibility(View.GONE);
                }else {
                    layout1.setVisibility(View.VISIBLE);
                    helper.setText(IdRes.tv_shopowner_name, String.format(getContext().getString(StringRes.format_shopowner), item.getShopownerName()));
                    helper.setText(IdRes.tv_shopowner_phone, item.getShopownerPhone());
                }

                // When mine is "1" the attache block is hidden. Otherwise identity "5", "8" or "9"
                // picks a label format and any other identity hides the block, although the phone
                // text is still set.
                if(item.getMine().equals("1")){
                    layout2.setVisibility(View.GONE);
                }else {
                    layout2.setVisibility(View.VISIBLE);
                    if(item.getAttacheIdentity().equals("5")){
                        helper.setText(IdRes.tv_attache_name, String.format(getContext().getString(StringRes.format_attache_type5), item.getAttacheName()));
                    }else if(item.getAttacheIdentity().equals("8")) {
                        helper.setText(IdRes.tv_attache_name, String.format(getContext().getString(StringRes.format_attache_type8), item.getAttacheName()));
                    }else if(item.getAttacheIdentity().equals("9")) {
                        helper.setText(IdRes.tv_attache_name, String.format(getContext().getString(StringRes.format_attache_type9), item.getAttacheName()));
                    }else {
                        layout2.setVisibility(View.GONE);
                    }
                    helper.setText(IdRes.tv_attache_phone, item.getAttachePhone());
                }
                helper.setText(IdRes.tv_count, String.format(getContext().getString(StringRes.format_agent_num), item.getAgentNum()));
            } else if (listType==2){
                // Company rows hide the address line when the national flag is "1".
                helper.setGone(IdRes.tv_desc, "1".equals(item.getNationalLogo()));
                if(item.getShopownerName().equals("")){

                    helper.getView(IdRes.ll_shopowner).setVisibility(View.GONE);
                }else {
                    helper.getView(IdRes.ll_shopowner).setVisibility(View.VISIBLE);
                    helper.setText(IdRes.tv_shopowner_name, String.format(getContext().getString(StringRes.format_shopowner_company), item.getShopownerName()));
                    helper.setText(IdRes.tv_shopowner_phone, item.getShopownerPhone());
                }
                // An empty store count is shown as "0".
                if(item.getStoreNum().equals("")){
                    helper.setText(IdRes.tv_count, String.format(getContext().getString(StringRes.format_store_num), "0"));
                }else {
                    helper.setText(IdRes.tv_count, String.format(getContext().getString(StringRes.format_store_num), item.getStoreNum()));
                }

            }
            // Reset to visible first, because a recycled holder may still carry the hidden state
            // from a row whose status matched none of the cases below.
            helper.setVisible(IdRes.iv_status, true);

            // Statuses "0" to "4" each map to their own icon; any other value hides the icon.
            if(item.getStatus().equals("0")){
                helper.setImageResource(IdRes.iv_status, ResourceIds.ic_status_0);
            }else if(item.getStatus().equals("1")){
                helper.setImageResource(IdRes.iv_status, ResourceIds.ic_status_1);
            }else if(item.getStatus().equals("2")){
                helper.setImageResource(IdRes.iv_status, ResourceIds.ic_status_2);
            }else if(item.getStatus().equals("3")){
                helper.setImageResource(IdRes.iv_status, ResourceIds.ic_status_3);
            }else if(item.getStatus().equals("4")){
                helper.setImageResource(IdRes.iv_status, ResourceIds.ic_status_4);
            }else {
                helper.setGone(IdRes.iv_status, true);
            }
        }
    }

    /**
     * Delivered on the main thread, so the presenter's reload and view callbacks run where views
     * may be touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthEvent(SearchFilter filter) {
        presenter.onAuthChanged(filter);
    }

    /**
     * This handler and the next both reload with the current query and nothing else.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StoreUtils event) {
        presenter.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CompanyModule event) {
        presenter.refresh();
    }

    @Override
    public void showItems(List<StoreInfo2> data,int type) {

        // The decoration is removed for an empty list and added back once rows return. The count
        // checks stop it from being added twice, on the assumption that it is the only decoration
        // on this RecyclerView.
        if (data.size() == 0) {
            if (recyclerView.getItemDecorationCount() == 1) {
                recyclerView.removeItemDecoration(itemDecoration);
            }
        } else {
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(itemDecoration);
            }
        }
        
        adapter.setNewInstance(data);
        List<String> mKeys = new ArrayList<>();
        adapter.setListType(type);

        for (StoreInfo2 storeInfo : data) {
            if (!mKeys.contains(storeInfo.getSortKey())) {
                mKeys.add(storeInfo.getSortKey());
            }
        }
    }
}
