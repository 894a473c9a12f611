package com.brinoza.business.city.im;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import app.ResourceIds;
import app.StringRes;
import app.data.model.ProjectItem;

/**
 * Sends a project card to the session: the project comes back as the "project" extra of a result,
 * the one a project screen hands over when it opened the chat.
 */
public class ProjectAction extends BaseAction {

    public ProjectAction() {
        super(ResourceIds.ic_action_project, StringRes.action_project);
    }

    /** The session the card goes to. */
    public void setType(String account, Container container) {
        setContainer(container);
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null && data.getParcelableExtra("project") != null) {
            ProjectItem project = data.getParcelableExtra("project");
            ProjectAttachment card = new ProjectAttachment(project.getProjectId(), project.getProjectName(),
                    project.getListPageCover(), project.getMainLabel(),
                    project.getProductUnitPrice() + (project.getMonetaryUnit() == null ? "" : project.getMonetaryUnit()),
                    project.getAreaInterval(), project.getCommission());
            sendMessage(MessageBuilder.createCustomMessage(getAccount(), getSessionType(), card));
        }
    }
}
