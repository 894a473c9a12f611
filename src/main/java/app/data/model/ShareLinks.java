/*
 * Builds share-page URLs by plain string concatenation, sending talkToolId twice, as talkToolId
 * and as commonId.
 */
package app.data.model;

public class ShareLinks {

    /**
     * Example: ("u1","t9","p3") gives
     * sellingPoint?userId=u1&talkToolId=t9&commonId=t9&projectId=p3&type=1&isShow=1; a null
     * argument becomes the text null.
     */
    public static String sellingPointUrl(String accountId, String talkToolId, String projectId) {
        return "http://share.example:88/sellingPoint?" +
                "userId=" + accountId +
                "&talkToolId=" + talkToolId +
                "&commonId=" + talkToolId +
                "&projectId=" + projectId +
                "&type=1" +
                "&isShow=1";
    }

    public static String videoSharingUrl(String accountId, String talkToolId, String projectId) {
        return "http://share.example:88/VideoSharing?" +
                "userId=" + accountId +
                "&talkToolId=" + talkToolId +
                "&commonId=" + talkToolId +
                "&projectId=" + projectId +
                "&type=1" +
                "&isShow=1";
    }

}
