/*
 * Empty Payload implementation that adds no fields or behavior of its own.
 */
package app.commission.model;

public class DefaultPayload implements Payload {
}
