/*
 * Empty implementation, passed to SharePresenter's constructor when ShareFragment builds it.
 */
package app.share.model;

public class ShareDataSourceImpl implements ShareDataSource {
}
