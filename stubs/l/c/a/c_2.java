package l.c.a;

/**
 * Shortened name of org.greenrobot.eventbus.EventBus; the same as l.c.a.EventBus.
 */
public class c_2 extends EventBus {

    c_2() {
    }
}
