/*
 * A plain holder with setters only, filled by whatever code builds the chat service's default
 * contact list.
 */
package activity_social.chatting;

/** A contact entry of the chat service's default contact list. */
public class User {
	private String username;
	private String nick;
	private String header;

	public void setUsername(String username) {
		this.username = username;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setHeader(String header) {
		this.header = header;
	}
}
