/*
 * Shortened name of org.greenrobot.eventbus.EventBus; the same as l.c.a.EventBus.
 */
package l.c.a;

public class c_2 extends EventBus {

    c_2() {
    }
}
