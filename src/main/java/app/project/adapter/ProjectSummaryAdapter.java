/*
 * Binds agent rows with avatar, name and phone, plus one info line whose wording depends on the
 * detailed flag.
 */
package app.project.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import com.app.main.client.R;
import app.data.model.Agent;
import app.mvp.list.PagedList;

public class ProjectSummaryAdapter extends PagedList.ItemAdapter<Agent> {
    public boolean detailed;

    public ProjectSummaryAdapter() {
        super(R.layout.item_project_agent);
    }

    @Override
    public void convert(BaseViewHolder helper, Agent item) {
        ((SimpleDraweeView) helper.getView(R.id.sdv_avatar)).setImageURI(item.getAgentPhoto());
        helper.setText(R.id.tv_name, item.getAgentName());
        helper.setText(R.id.tv_phone, item.getAgentPhone());

        // When detailed is set, the project_agent text is filled with the company and store names;
        // otherwise the project_invite text is filled with the inviter name.
        if (detailed) {
            String format = String.format(getContext().getString(R.string.project_agent),
                    item.getCompanyName(), item.getStoreName());
            helper.setText(R.id.tv_info, format);
        } else {
            String format = String.format(getContext().getString(R.string.project_invite),
                    item.getInviteName());
            helper.setText(R.id.tv_info, format);
        }

    }

    /**
     * Only stores the flag. Set it before rows are bound, or rebind them afterwards for the change
     * to show.
     */
    public void setDetailed(boolean detailed) {
        this.detailed = detailed;
    }
}
