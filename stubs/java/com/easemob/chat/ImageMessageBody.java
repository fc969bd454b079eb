// Stand-in for Easemob chat 2.x (not served by the registries here): an image message's file. The chat
// service runs in this process, so the "remote" copy is the sender's file itself.
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends MessageBody {
    private final String localUrl;

    public ImageMessageBody(File file) {
        localUrl = file.getAbsolutePath();
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return localUrl;
    }

    public String getThumbnailUrl() {
        return localUrl;
    }

    public String getSecret() {
        return "";
    }
}
