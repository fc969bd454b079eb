/*
 * Holds a single event code for the news home, read from eventType.
 */
package new_read.home.event;

/**
 * A channel event for the news home; type 302 sends the pager back to the first tab.
 */
public class ChannelEvent {

    public int eventType;
}
