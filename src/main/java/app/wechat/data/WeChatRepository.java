/*
 * Declares one fetch that emits the list of ClassSchedule entries.
 */
package app.wechat.data;

import app.data.model.ClassSchedule;

import io.reactivex.Observable;

import java.util.List;

public interface WeChatRepository {
    // 获取列表数据
    Observable<List<ClassSchedule>> fetchChatList();
}
