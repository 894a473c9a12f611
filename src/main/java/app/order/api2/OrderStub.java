/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package app.order.api2;

public class OrderStub {
}
