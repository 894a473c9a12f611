package app.data.model;

/**
 * Body of commonSelect/appletWechatImage, as ApiService declares it. No caller reads its fields yet.
 */
public class AppletImage {
}
