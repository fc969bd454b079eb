// Stand-in for Easemob chat 2.x (not served by the registries here): told when the chat connection comes up or drops.
package com.easemob;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
