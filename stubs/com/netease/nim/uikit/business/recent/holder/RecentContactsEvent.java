// Stand-in for NetEase IM UIKit's RecentContactsEvent (the app's fork; not served): posted on the
// event bus when the recent chats change. It carries nothing.
package com.netease.nim.uikit.business.recent.holder;

public class RecentContactsEvent {
}
