/*
 * Binds a fixed set of home banner slots to inflated item views and sends a tap on each slot's
 * icon to a different screen. Each data item is an integer shown as text. The slot position, not
 * the data, picks the icon, the labels and the target: 0 is the broker list, 1 is company stores,
 * 2 is commission and 3 is the company broker item. Binding reads the showSpecial and logoSelected
 * flags, and the click handlers read brokerId and showTab when tapped, so callers set these before
 * binding or clicking. Positions above 3 bind nothing.
 */
package app.home.banner;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sankuai.waimai.router.Router;
import com.youth.banner.adapter.BannerAdapter;

import app.IdRes;
import app.LayoutRes;
import app.ResourceIds;
import app.StringRes;

import com.sankuai.waimai.router.common.DefaultUriRequest;
import router.request.PostcardRequest;

import java.util.List;

public class HomeBannerAdapter extends BannerAdapter<Integer, HomeBannerAdapter.BannerHolder> {
    public final Fragment host;
    /**
     * Empty until setBrokerId is called. The broker-list and input-id handlers send it as id, and
     * the store handler sends it as companyId.
     */
    public String brokerId = "";
    public boolean showTab = false;
    public boolean logoSelected = false;
    public boolean showSpecial = false;

    public HomeBannerAdapter(Fragment host, List<Integer> data) {
        super(data);
        this.host = host;
    }

    /**
     * Opens the broker list in input-id mode with the nationalLogo extra added, which is its only
     * difference from onInputIdClick.
     */
    private void onBrokerListClick(View v) {
        DefaultUriRequest request = new PostcardRequest(host, "/start_broker_list");
        request.putExtra("nationalLogo", true);
        request.putExtra("isInputId", true);
        request.putExtra("indentity", "company");
        request.putExtra("id", brokerId);
        Router.startUri(request);
    }

    private void onInputIdClick(View v) {
        DefaultUriRequest request = new PostcardRequest(host, "/start_broker_list");
        request.putExtra("isInputId", true);
        request.putExtra("indentity", "company");
        request.putExtra("id", brokerId);
        Router.startUri(request);
    }

    private void onCompanyStoreClick(View v) {
        DefaultUriRequest request = new PostcardRequest(host, "/start_company_store_list");
        request.putExtra("companyId", brokerId);
        request.putExtra("isShowTab", showTab);
        Router.startUri(request);
    }

    private void onCommissionClick(View v) {
        Router.startUri(host.getContext(), "/start_commission");
    }

    /**
     * Setting an id also turns showTab on, so a later store click opens the store list with its
     * tab shown.
     */
    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
        this.showTab = true;
    }

    /**
     * Also marks the logo selected, so slot 1 uses the selected store icon even when showSpecial
     * is false.
     */
    public void setShowSpecial(boolean showSpecial) {
        this.showSpecial = showSpecial;
        this.logoSelected = true;
    }

    /**
     * Used by slot 3, and by slot 0 when showSpecial is true, so both show the national broker
     * icon and open the list with nationalLogo set.
     */
    public final void bindCompanyItem(BannerHolder holder, Integer data) {
        holder.setIcon(host.getResources().getDrawable(ResourceIds.home_banner_national_broker));
        holder.setTitle("" + data);
        holder.setSubtitle(host.getString(StringRes.home_banner_broker_label));
        holder.setOnItemClick(this::onBrokerListClick);
    }

    @Override
    public void onBindView(BannerHolder holder, Integer data, int position, int size) {
        // Example: with showSpecial false, data [5, 3, 0, 7] shows "5" opening the input-id list,
        // "3" under the store label, a bare commission icon, and then "7" as the national broker
        // item.
        switch (position) {
            case 0:
                if (showSpecial) {
                    bindCompanyItem(holder, data);
                } else {
                    holder.setIcon(host.getResources().getDrawable(ResourceIds.home_banner_broker));
                    holder.setTitle("" + data);
                    holder.setSubtitle(host.getString(StringRes.home_banner_broker_label));
                    holder.setOnItemClick(this::onInputIdClick);
                }
                break;
            case 1:
                holder.setIcon(host.getResources().getDrawable(logoSelected ? ResourceIds.home_banner_store_selected : ResourceIds.home_banner_store));
                holder.setTitle("" + data);
                holder.setSubtitle(host.getString(StringRes.home_banner_store_label));
                holder.setOnItemClick(this::onCompanyStoreClick);
                break;
            case 2:
                holder.setIcon(host.getResources().getDrawable(ResourceIds.home_banner_commission));
                // The commission slot ignores its data and clears both texts, which also blanks
                // any text left over in a recycled holder.
                holder.setTitle("");
                holder.setSubtitle("");
                holder.setOnItemClick(this::onCommissionClick);
                break;
            case 3:
                bindCompanyItem(holder, data);
                break;
        }
    }

    @Override
    public BannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so the layout root's params are dropped.
        // Match-parent params are set next so the item fills the banner page.
        View view = LayoutInflater.from(host.getContext()).inflate(LayoutRes.item_home_banner, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerHolder(view);
    }

    public static class BannerHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;
        public final TextView subtitle;

        public BannerHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(IdRes.icon);
            this.title = (TextView) view.findViewById(IdRes.title);
            this.subtitle = (TextView) view.findViewById(IdRes.subtitle);
        }

        public void setIcon(Drawable drawable) {
            icon.setImageDrawable(drawable);
        }

        public void setTitle(String text) {
            title.setText(text);
        }

        /**
         * Only the icon takes clicks; tapping the title or subtitle does nothing.
         */
        public void setOnItemClick(View.OnClickListener listener) {
            icon.setOnClickListener(listener);
        }

        public void setSubtitle(String text) {
            subtitle.setText(text);
        }
    }
}
