/*
 * The same four permission flags as Authentication, in a separate type with identical keys.
 */
package tool.http_use.gsonclass.getappli;

public class getAppli {

    public String friend_auth;
    public String public_album;
    public String public_article;
    public String public_subscribe;
}
