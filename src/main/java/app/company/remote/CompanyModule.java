/*
 * Empty class with no fields, methods or constructors of its own.
 */
package app.company.remote;

public class CompanyModule {
}
