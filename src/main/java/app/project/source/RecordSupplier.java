package app.project.source;

import app.data.model.MessageList;

import h.a.f_2;

/**
 * One way to obtain a MessageList; callers depend only on this interface.
 */
public interface RecordSupplier {

    f_2<MessageList> load();
}
