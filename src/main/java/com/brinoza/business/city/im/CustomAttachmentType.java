/*
 * Attachment type codes; PROJECT selects ProjectAttachment in CustomAttachParser.
 */
package com.brinoza.business.city.im;

/**
 * 自定义消息类型
 */

public interface CustomAttachmentType {

    int PROJECT = 7;
}
