// Stand-in implementation of NetEase IM's MsgServiceObserve (not served). No server pushes anything
// here: notifyCustomNotification and notifyReceiveMessage hand a notification or messages to the
// registered observers, on the calling thread, as the SDK would on arrival.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps two copy-on-write observer lists, one for custom notifications and one for received
 * messages; registering adds an observer only if it is not already listed, unregistering removes
 * it, and each notify method passes its argument to every listed observer in turn.
 */
public class LocalMsgServiceObserve implements MsgServiceObserve {

    private final List<Observer<CustomNotification>> customNotificationObservers =
            new CopyOnWriteArrayList<>();

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        if (register) {
            if (!customNotificationObservers.contains(observer)) {
                customNotificationObservers.add(observer);
            }
        } else {
            customNotificationObservers.remove(observer);
        }
    }

    private final List<Observer<List<IMMessage>>> receiveMessageObservers = new CopyOnWriteArrayList<>();

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        if (register) {
            if (!receiveMessageObservers.contains(observer)) {
                receiveMessageObservers.add(observer);
            }
        } else {
            receiveMessageObservers.remove(observer);
        }
    }

    public void notifyReceiveMessage(List<IMMessage> messages) {
        for (Observer<List<IMMessage>> observer : receiveMessageObservers) {
            observer.onEvent(messages);
        }
    }

    public void notifyCustomNotification(CustomNotification notification) {
        for (Observer<CustomNotification> observer : customNotificationObservers) {
            observer.onEvent(notification);
        }
    }
}
