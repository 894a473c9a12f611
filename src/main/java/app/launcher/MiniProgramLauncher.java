/*
 * Opens the index page of a mini program, passing the given value as its 'a' query parameter.
 */
package app.launcher;

import app.lib.feature.wechat.FileStorage;

public class MiniProgramLauncher {
    public static void openMiniProgramPage(String paid) {
        FileStorage.launchMiniProgram(0, "YOUR_MINI_PROGRAM_ID"
                , "pages/index/index?a=" + paid);
    }
}
