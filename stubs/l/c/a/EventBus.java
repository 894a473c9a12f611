/*
 * Shortened name of org.greenrobot.eventbus.EventBus: every call hands on to the one default bus.
 * c() and getDefault() give it; p/register, s/unregister, k post, n postSticky.
 */
package l.c.a;

public class EventBus {

    private static final EventBus DEFAULT = new c_2();

    EventBus() {
    }

    public static EventBus c() {
        return DEFAULT;
    }

    public static EventBus getDefault() {
        return DEFAULT;
    }

    private static org.greenrobot.eventbus.EventBus bus() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }

    public void p(Object subscriber) {
        bus().register(subscriber);
    }

    public void register(Object subscriber) {
        bus().register(subscriber);
    }

    public void s(Object subscriber) {
        bus().unregister(subscriber);
    }

    public void unregister(Object subscriber) {
        bus().unregister(subscriber);
    }

    public void k(Object event) {
        bus().post(event);
    }

    public void n(Object event) {
        bus().postSticky(event);
    }
}
