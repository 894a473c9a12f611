/*
 * Model type for the ranking screen; it declares no methods.
 */
package app.web.ranking.model;

public interface WebRankingModel {

}
