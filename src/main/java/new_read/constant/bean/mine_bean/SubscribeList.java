/*
 * Holds one subscription entry. create_time is a long, and the ids, type and is_subscribe are ints
 * that start at zero.
 */
package new_read.constant.bean.mine_bean;

public class SubscribeList {

    public String intro;
    public String pic;
    public long create_time;
    public int type;
    public int subscribe_id;
    public int consumer_id;
    public int object_id;
    public String name;
    public int is_subscribe;
}
