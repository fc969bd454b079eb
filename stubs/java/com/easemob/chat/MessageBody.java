// Stand-in for Easemob chat 2.x (not served by the registries here): common type of the message bodies.
package com.easemob.chat;

public abstract class MessageBody {
}
