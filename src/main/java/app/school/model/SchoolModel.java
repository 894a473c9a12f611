/*
 * Declares no methods; SchoolPresenterImpl's constructor accepts an implementation.
 */
package app.school.model;

public interface SchoolModel {
}
