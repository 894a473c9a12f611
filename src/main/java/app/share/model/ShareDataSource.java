/*
 * Empty contract for the share feature's data source; declares no operations.
 */
package app.share.model;

public interface ShareDataSource {
}
