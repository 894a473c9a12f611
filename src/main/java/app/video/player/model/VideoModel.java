/*
 * Model type for the video screen; it declares no methods.
 */
package app.video.player.model;

public interface VideoModel {

}
