package activity_social.chatting;

/** Level meter of the recorder while holding to talk (the chat screen only creates it). */
public class SoundMeter {
}
