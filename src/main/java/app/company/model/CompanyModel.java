/*
 * Declares an empty contract for the company model, with no methods.
 */
package app.company.model;

public interface CompanyModel {
}
