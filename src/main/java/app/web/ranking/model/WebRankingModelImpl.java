/*
 * Ranking model handed to the presenter; it adds no members.
 */
package app.web.ranking.model;

public class WebRankingModelImpl implements WebRankingModel {
}
