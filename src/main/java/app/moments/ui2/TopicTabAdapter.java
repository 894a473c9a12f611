/*
 * Binds one class schedule per tab row: its class name as the title, with an indicator shown only
 * when the schedule is selected. Selected rows get the first color, 18 sp and fake bold text;
 * other rows get the second color, 15 sp and no bold.
 */
package app.moments.ui2;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.IdRes;
import app.LayoutRes;
import app.data.model.ClassSchedule;

public class TopicTabAdapter extends BaseQuickAdapter<ClassSchedule, BaseViewHolder> {

    public TopicTabAdapter() {
        super(LayoutRes.item_topic_tab);
    }

    @Override
    public void convert(BaseViewHolder helper, ClassSchedule item) {
        helper.setVisible(IdRes.indicator, item.isSelected());
        TextView title = helper.findView(IdRes.tv_title);
        title.setText(item.getClassName());
        // Both branches set color, size and bold, so a recycled row never keeps the styling from
        // its previous binding.
        if (item.isSelected()) {
            title.setTextColor(Color.parseColor("#334485"));
            title.setTextSize(18);
            title.getPaint().setFakeBoldText(true);
        } else {
            title.setTextColor(Color.parseColor("#666666"));
            title.setTextSize(15);
            title.getPaint().setFakeBoldText(false);
        }
    }
}
