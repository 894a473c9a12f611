/*
 * A chat message payload for one project: packData turns its seven string fields into a JSON
 * object for sending, and parseData fills them back from a received one using the same keys, so a
 * packed card parses into an equal card.
 */
package com.brinoza.business.city.im;

import com.alibaba.fastjson.JSONObject;

/**
 * A project card sent in a chat: the project's id, name, picture, kind, price, area and
 * commission, as the project card's view holder shows them.
 */
public class ProjectAttachment extends CustomAttachment {

    private String pid;
    private String name;
    private String photo;
    private String projectType;
    private String price;
    private String square;
    private String commission;

    /**
     * Tags the attachment with the project type; the other constructor calls this one first, so
     * both kinds carry that type.
     */
    public ProjectAttachment() {
        super(CustomAttachmentType.PROJECT);
    }

    public ProjectAttachment(String pid, String name, String photo, String projectType, String price, String square, String commission) {
        this();
        this.pid = pid;
        this.name = name;
        this.photo = photo;
        this.projectType = projectType;
        this.price = price;
        this.square = square;
        this.commission = commission;
    }

    public String getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getProjectType() {
        return projectType;
    }

    public String getPrice() {
        return price;
    }

    public String getSquare() {
        return square;
    }

    public String getCommission() {
        return commission;
    }

    @Override
    public void parseData(JSONObject data) {
        // A key missing from the received object leaves its field null; every value is read as a
        // string, so these keys must match the ones packData writes.
        pid = data.getString("pid");
        name = data.getString("name");
        photo = data.getString("photo");
        projectType = data.getString("projectType");
        price = data.getString("price");
        square = data.getString("square");
        commission = data.getString("commission");
    }

    @Override
    public JSONObject packData() {
        // Renaming a key here without the same change in parseData leaves that field null on the
        // receiving side.
        JSONObject data = new JSONObject();
        data.put("pid", pid);
        data.put("name", name);
        data.put("photo", photo);
        data.put("projectType", projectType);
        data.put("price", price);
        data.put("square", square);
        data.put("commission", commission);
        return data;
    }
}
