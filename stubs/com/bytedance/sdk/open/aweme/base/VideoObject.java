// Stand-in for the DouYin OpenSDK com.bytedance.sdk.open.aweme.base.VideoObject (not served): the
// paths of the videos to share.
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

public class VideoObject {

    public ArrayList<String> mVideoPaths;
}
