/*
 * Empty implementation of SchoolModel that SchoolFragment passes to SchoolPresenterImpl.
 */
package app.school.model;

public class SchoolModelImpl implements SchoolModel {
}
