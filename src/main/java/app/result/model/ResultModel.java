/*
 * Model contract for the result screen; it declares no methods.
 */
package app.result.model;

public interface ResultModel {

}
