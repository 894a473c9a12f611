package com.brinoza.business.city.im;

/**
 * Posted on EventBus whenever an IM custom notification arrives, so screens showing unread counts
 * reload.
 */
public class NimNewMessageEvent {
}
