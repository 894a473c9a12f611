package app.wechat.data;

import app.data.model.ClassSchedule;

import h.a.f_2;

import java.util.List;

/**
 * Loads the schedule tabs, each with its list of entries, for the current account.
 */
public interface WeChatRepository {
    // 获取列表数据
    f_2<List<ClassSchedule>> fetchChatList();
}
