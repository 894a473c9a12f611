/*
 * Interface with no methods, implemented by DefaultMapModel.
 */
package app.map.model;

public interface MapModel {

}
