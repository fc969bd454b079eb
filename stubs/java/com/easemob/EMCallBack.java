// Stand-in for Easemob chat 2.x (not served by the registries here): result callback of login and send.
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
