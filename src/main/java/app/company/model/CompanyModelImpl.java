/*
 * Empty implementation of the company model interface, with no state or methods.
 */
package app.company.model;

public class CompanyModelImpl implements CompanyModel {
}
