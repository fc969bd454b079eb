/*
 * Four permission flags read from JSON. Each flag is a string such as "1" or "0", as in the sample
 * above.
 */
package tool.http_use.gsonclass.getappli;

/**
 *
 *"authentication":"1",
 "friend_auth":"1",
 "public_album":"1",
 "public_article":"1",
 "public_subscribe":"0"
 */


public class Authentication {

    public String friend_auth;
    public String public_album;
    public String public_article;
    public String public_subscribe;
}
