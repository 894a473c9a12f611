package com.app.main.client.ui.notice.data;

/**
 * Posted when notifications were marked read, so screens showing unread counts reload them. It
 * carries nothing.
 */
public class ReadStateChangedEvent {
}
