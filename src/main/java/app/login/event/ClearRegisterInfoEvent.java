/*
 * EventBus event with no fields; RegisterFragment empties its form when it receives one.
 */
package app.login.event;

public class ClearRegisterInfoEvent {

}
