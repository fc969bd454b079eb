/*
 * One new-friend entry. id and friend_id are separate string keys, alongside name, avatar, type,
 * create_time and code.
 */
package tool.http_use.gsonclass.newfriends;

/**
 *  新的好友
 */

public class NewFriends {
    public String id;
    public String friend_id;
    public String name;
    public String avatar;
    public String type;
    public String create_time;
    public String code;
}
