/*
 * Binds one visit record to a list row: avatar, name, a phone number that is either masked or
 * shown in full, project, agent and date, and up to two status lines. The colour of the status
 * follows keywords in the status text. Which phone form and toggle icon appear depends on the
 * signed-in account's role type and flags, plus the record's selected flag, which the host
 * fragment flips when the toggle is tapped.
 */
package app.customer.progress;

import android.graphics.Color;
import android.text.TextUtils;

import app.account.api.AccountRouter;
import app.account.model.Account;
import app.IdRes;
import app.LayoutRes;
import app.ResourceIds;
import app.data.model.VisitRecord;
import app.launcher.PhoneMasker;
import app.mvp.list.PagedList;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

public class CustomerProgressAdapter extends PagedList.ItemAdapter<VisitRecord> {

    public CustomerProgressAdapter() {
        super(LayoutRes.item_customer_progress);
    }

    @Override
    public void convert(BaseViewHolder helper, VisitRecord item) {
        helper.<SimpleDraweeView>findView(IdRes.avatar).setImageURI(item.getCustomerImg());
        helper.setText(IdRes.title, item.getCustomerName());
        Account account = AccountRouter.getService().getAccount();
        // The masked form is computed first and then replaced by the raw number when the role
        // normalizes to 2 or the row was toggled on, so a role type 2 account always sees full
        // numbers.
        String selectPhone = PhoneMasker.maskDigits(getContext(),
                account.getHiddenPhone(), account.getViewFullNumber(), account.getDigit(), item
                        .getCustomerPhone());
        if (2 == Account.normalizeType(Integer.parseInt(account.getRole())) || item.isSelected
                ()) {
            selectPhone = item.getCustomerPhone();
        }
        helper.setText(IdRes.phone, selectPhone);
        // The toggle is shown only when both flags are set, the role type is not 2, and a phone
        // exists. Otherwise it is hidden.
        if (PhoneMasker.bothFlagsSet(account.getHiddenPhone(), account
                .getViewFullNumber()) && 2 != Account.normalizeType(Integer.parseInt
                (account.getRole())) && !TextUtils.isEmpty(item.getCustomerPhone())) {
            helper.setVisible(IdRes.phone_toggle, true);
            helper.setImageDrawable(IdRes.phone_toggle, item.isSelected() ? helper.itemView
                    .getContext().getResources().getDrawable(ResourceIds.ic_phone_shown) : helper
                    .itemView.getContext().getResources().getDrawable(ResourceIds.ic_phone_hidden));
        } else {
            helper.setVisible(IdRes.phone_toggle, false);
        }
        helper.setText(IdRes.project_name, item.getProjectName());
        // With an agent the text is the agent name, four spaces, then the date; with an empty or
        // null agent name only the date is shown.
        String postStr = TextUtils.isEmpty(item.getAgentName()) ? item.getDate() :
                item.getAgentName() + "    " + item.getDate();
        helper.setText(IdRes.agent_date, postStr);
        boolean hasData = !TextUtils.isEmpty(item.getRelatedData());
        boolean hasTwoLines = false;
        if (hasData) {
            hasTwoLines = item.getRelatedData().contains("\n");
            if (hasTwoLines) {
                // Only the first two lines are used, so "A\nB\nC" shows A and B. String.split
                // drops trailing empty parts, so "A\n" yields one element and the second line is
                // set to "".
                String[] strs = item.getRelatedData().split("\n");
                helper.setText(IdRes.status_first, strs[0]);
                helper.setText(IdRes.status_second, strs.length > 1 ? strs[1] : "");
            } else {
                helper.setText(IdRes.status_first, item.getRelatedData());

            }
            // green for finished states, red for ones awaiting review, grey for the rest
            if (item.getRelatedData().contains("成功") || item.getRelatedData().contains("已")
                    || (item.getRelatedData().contains("成交") && !item.getRelatedData().
                    contains("拒绝"))) {
                helper.setTextColor(IdRes.status_first, Color.parseColor("#32B34D"));
            } else if (item.getRelatedData().contains("审核") || item.getRelatedData().contains
                    ("到访申请")) {
                helper.setTextColor(IdRes.status_first, Color.parseColor("#F95742"));
            } else {
                helper.setTextColor(IdRes.status_first, Color.parseColor("#999999"));
            }
        }
        // A row without status hides both lines, and a single-line status hides the second line
        // even if a recycled row had filled it earlier.
        helper.setVisible(IdRes.status_first, hasData);
        helper.setVisible(IdRes.status_second, hasTwoLines);
    }

}
