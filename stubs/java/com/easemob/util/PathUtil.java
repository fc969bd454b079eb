// Stand-in for Easemob chat 2.x (not served by the registries here): where chat files go, under the app's
// files directory.
package com.easemob.util;

import com.easemob.chat.EMChat;

import java.io.File;

public class PathUtil {
    private static final PathUtil INSTANCE = new PathUtil();

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    public File getImagePath() {
        File dir = new File(EMChat.getInstance().getAppContext().getFilesDir(), "image");
        dir.mkdirs();
        return dir;
    }
}
