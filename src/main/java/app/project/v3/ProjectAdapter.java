/*
 * Binds each HotProjectResult to a project list row: cover image, title with a pin icon for pinned
 * items, up to four feature tags, an area line, and an amount that depends on project type.
 * convert reads everything through getProjectListVo(), so that object must be non-null for every
 * item. bindDualText chooses between showing an amount with its unit or a hint text. Implementing
 * DraggableModule is what gives ProjectListFragment the getDraggableModule() it uses to enable
 * drag reordering.
 */
package app.project.v3;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.R;
import app.data.model.HotProjectResult;

import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Arrays;
import java.util.List;

public class ProjectAdapter extends BaseQuickAdapter<HotProjectResult, BaseViewHolder> implements DraggableModule {

    /**
     * layoutResId is the row layout; it must contain the cover, projectTitle, tags, description,
     * member and memberUnit ids that convert looks up, or findViewById returns null and the casts
     * or calls fail.
     */
    public ProjectAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, HotProjectResult item) {
        View view = helper.itemView;
        ((SimpleDraweeView) view.findViewById(R.id.cover)).setImageURI(item.getProjectListVo().getListPageCover());
        AppCompatTextView titleView = view.findViewById(R.id.projectTitle);
        // Only the exact string "1" counts as pinned; the else branch clears the icon because the
        // row view may be recycled from a pinned item.
        if ("1".equals(item.getHotPush())) {
            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.top, 0, 0, 0);
        } else {
            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
        // label_project_title is a format string filled with the project name first and the area
        // second, so its placeholders must stay in that order.
        titleView.setText(String.format(getContext().getString(R.string.label_project_title), item.getProjectListVo().getProjectName(), item.getProjectListVo().getArea()));
        LinearLayout tagsView = view.findViewById(R.id.tags);
        // Tags are removed in both branches because a recycled row still holds the tag views of
        // the item it showed before.
        if (TextUtils.isEmpty(item.getProjectListVo().getProductFeature())) {
            tagsView.removeAllViews();
        } else {
            TextView tagView;
            tagsView.removeAllViews();
            // String.split drops trailing empty strings, so "a,b," gives [a, b], while "a,,b"
            // keeps an empty middle tag.
            List<String> tagList = Arrays.asList(item.getProjectListVo().getProductFeature().split(","));

            //最多4个标签
            for (int i = 0; i < tagList.size() && i < 4; i++) {
                // Inflating with a null parent drops the root layout attributes from the XML,
                // which is why explicit LayoutParams are built and set right after.
                tagView = (TextView) LayoutInflater.from(view.getContext()).inflate(R.layout.layout_tag_view, null);
                // Height is 16dp converted to pixels and truncated by the int cast; at density
                // 2.625 that gives 42px, and the 4dp end margin below gives 10.5, truncated to
                // 10px.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) (16 * view.getContext().getResources().getDisplayMetrics().density));
                //设置右边距
                params.setMarginEnd((int) (4 * view.getContext().getResources().getDisplayMetrics().density));
                tagView.setLayoutParams(params);
                tagView.setText(tagList.get(i));
                tagsView.addView(tagView);
            }
        }
        ((TextView) view.findViewById(R.id.description)).setText(item.getProjectListVo().getAreaInterval());
        TextView member = view.findViewById(R.id.member);
        TextView memberUnit = view.findViewById(R.id.memberUnit);
        // getMode() must not be null, since switching on a null String throws
        // NullPointerException. Modes "1" and "3" show the used amount, "2" the remaining amount,
        // and any other mode clears both views.
        switch (item.getProjectListVo().getProjectType()) {
            case "1":
            case "3":
                bindDualText(member, memberUnit, item.getProjectListVo().getProductUnitPrice(), item.getProjectListVo().getMonetaryUnit(), getContext().getString(R.string.label_no_employer));
                break;
            case "2":
                bindDualText(member, memberUnit, item.getProjectListVo().getReferenceToatlPrice(), item.getProjectListVo().getReferenceToatlUnit(), getContext().getString(R.string.label_no_employer));
                break;
            default:
                bindDualText(member, memberUnit, null, null, "");
                break;
        }
    }

    /**
     * Shows remainAmount and its unit only when the amount is non-empty and not exactly "0";
     * otherwise member shows hint and the unit is hidden with GONE so it takes no space. For
     * example "0" shows label_no_employer alone, and the default project type's null amount with
     * an empty hint leaves both views blank.
     */
    public final void bindDualText(TextView member, TextView memberUnit, String remainAmount, String remainUnit, String hint) {
        if (!TextUtils.isEmpty(remainAmount) && !"0".equals(remainAmount)) {
            member.setText(remainAmount);
            memberUnit.setText(remainUnit);
            memberUnit.setVisibility(View.VISIBLE);
        } else {
            member.setText(hint);
            memberUnit.setText("");
            memberUnit.setVisibility(View.GONE);
        }
    }

}
