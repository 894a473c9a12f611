/*
 * Binds ProjectItem rows with the item_house_st layout for the paged project list. The static
 * bindItemView fills the shared row views from an item and works with any view that holds the same
 * ids. convert calls it with the list cover image, then adds a commission line whose visibility
 * depends on the account role and on the item's visibleShow and expanded flags.
 */
package app.home;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import app.R;
import app.account.api.AccountRouter;
import app.account.model.Account;
import app.data.model.ProjectItem;

import app.mvp.list.PagedList;

import java.util.Arrays;
import java.util.List;

/**
 * 楼盘列表
 */
public class ProjectAdapter extends PagedList.ItemAdapter<ProjectItem> {

    public ProjectAdapter() {
        super(R.layout.item_house_st);
    }

    /**
     * showProjectImg picks getProjectImg over getListPageCover as the image source. A missing main
     * label uses INVISIBLE, so the label keeps its space.
     */
    public static void bindItemView(View view, ProjectItem item, boolean showProjectImg) {
        boolean hasMainLabel = !TextUtils.isEmpty(item.getMainLabel());
        //Label
        TextView labelView = view.findViewById(R.id.tv_label);
        labelView.setText(item.getMainLabel());
        if (hasMainLabel) {
            labelView.setVisibility(View.VISIBLE);
        } else {
            labelView.setVisibility(View.INVISIBLE);
        }
        //图片
        SimpleDraweeView image = view.findViewById(R.id.image);
        String imageUri = null;
        if (showProjectImg) {
            imageUri = item.getProjectImg();
        } else {
            imageUri = item.getListPageCover();
        }
        image.setImageURI(imageUri);
        //标题
        TextView titleView = view.findViewById(R.id.tv_title);
        // Items with a non-empty redbag id get a leading badge. Other items clear the badge so
        // that a rebound view does not keep an earlier one.
        if (!TextUtils.isEmpty(item.getRedbagId())) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.seekproject_toplabel, 0, 0, 0);
        } else {
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        titleView.setText(item.getProjectName());
        //均价
        TextView priceView = view.findViewById(R.id.tv_price);
        // The price is the unit price followed directly by the monetary unit, so "12000" and "/m²"
        // give "12000/m²". An empty price shows price_to_be_announced instead.
        if (!TextUtils.isEmpty(item.getProductUnitPrice())) {
            priceView.setText(String.format("%s%s", item.getProductUnitPrice(), item.getMonetaryUnit()));
        } else {
            priceView.setText(view.getContext().getString(R.string.price_to_be_announced));
        }

        //户型面积
        TextView areaSizeView = view.findViewById(R.id.tv_area_size);
        areaSizeView.setText(item.getAreaInterval());

        //地址
        TextView addrView = view.findViewById(R.id.tv_addr);
        addrView.setText(item.getArea());

        //标签
        TextView tagView = view.findViewById(R.id.tv_tags);
        tagView.setText(item.getProjectLabels());

        //是否是拼团
        boolean isGroup = item.getIsGroup() == 1;
        TextView groupFlagView = view.findViewById(R.id.tv_group_flag);
        // Group projects (isGroup == 1) show the group flag and give up one tag slot further down.
        if (isGroup) {
            groupFlagView.setVisibility(View.VISIBLE);
        }else{
            groupFlagView.setVisibility(View.GONE);
        }
        //第二年按揭
        boolean secondPayEnabled = (!TextUtils.isEmpty(item.getSecondPay())
                && !view.getContext().getString(R.string.no_mortgage).equals(item.getSecondPay()));
        TextView secondPayFlagfView=view.findViewById(R.id.tv_second_pay_flag);
        // The second-pay flag shows only when secondPay is non-empty and differs from the
        // localized no_mortgage text.
        if (secondPayEnabled) {
            secondPayFlagfView.setVisibility(View.VISIBLE);
        }else{
            secondPayFlagfView.setVisibility(View.GONE);
        }

        //Tags
        LinearLayout taglayout=view.findViewById(R.id.tag_layout);
        // Both branches clear the layout first, so tags from an earlier binding of the same view
        // never remain.
        if (TextUtils.isEmpty(item.getProductFeature())) {
            taglayout.removeAllViews();
        } else {
            taglayout.removeAllViews();
            List<String> tags = Arrays.asList(item.getProductFeature().split(","));
            // Up to four feature tags fit, minus one for the group flag and one for the second-pay
            // flag. For example, a group item with second pay and features "a,b,c,d" shows only
            // "a" and "b".
            int tagCount = 4;
            if (isGroup) {
                tagCount = 3;
            }
            if (secondPayEnabled) {
                tagCount -= 1;
            }
            for (int i = 0; i < tags.size() && i < tagCount; i++) {
                // Each tag is a newly inflated textview_tag view at full height with a 5 dp end
                // margin, which is 15 px at density 3.
                TextView textView = (TextView) LayoutInflater.from(view.getContext()).inflate(R.layout.textview_tag, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

                params.setMarginEnd((int) (5 * view.getContext().getResources().getDisplayMetrics().density));
                textView.setLayoutParams(params);
                textView.setText(tags.get(i));
                taglayout.addView(textView);
            }
        }
    }

    @Override
    public void convert(BaseViewHolder baseHolder, ProjectItem item) {
        // false selects the list-page cover rather than the project image.
        bindItemView(baseHolder.findView(R.id.item_view), item,false);
        //佣金
        baseHolder.setText(R.id.commsion_view, String.format(getContext().getString(R.string.item_commsion), item.getCommission()));
        // Commission appears only for the normalized role 1. For that role it is hidden when
        // visibleShow is "0" or the item is not expanded; for every other role it is always gone.
        boolean isOwnerLogin = (Account.normalizeType(Integer.parseInt(AccountRouter.getService().getAccount().getRole()))==1);
        if (isOwnerLogin) {
            baseHolder.setGone(R.id.commsion_view, "0".equals(item.getVisibleShow()) || !item.isExpanded());
        } else {
            baseHolder.setGone(R.id.commsion_view, true);
        }
    }


}
