/*
 * SearchFilterSource handed to the shop tab presenter; declares no members.
 */
package app.shop.tabs.model;

public class DefaultSearchFilter implements SearchFilterSource {
}
