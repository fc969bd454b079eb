// Stand-in for Easemob chat 2.x (not served by the registries here): a voice message's recording and length.
package com.easemob.chat;

import java.io.File;

public class VoiceMessageBody extends MessageBody {
    private final String localUrl;
    private final int length;

    public VoiceMessageBody(File file, int length) {
        localUrl = file.getAbsolutePath();
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    public String getLocalUrl() {
        return localUrl;
    }
}
