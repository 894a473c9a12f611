/*
 * Empty implementation of MapModel, handed to the map presenter.
 */
package app.map.model;

public class DefaultMapModel implements MapModel {

}
