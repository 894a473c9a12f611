/*
 * Video model handed to the presenter; it adds no members.
 */
package app.video.player.model;

public class VideoModelImpl implements VideoModel {

}
