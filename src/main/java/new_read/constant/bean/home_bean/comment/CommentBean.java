/*
 * Plain mutable holder for one comment, with public fields and no logic, so unset ints read 0 and
 * strings read null.
 */
package new_read.constant.bean.home_bean.comment;

@SuppressWarnings({"ALL", "unused", "CanBeFinal"})
public class CommentBean {
    public int consumer_id;
    public String nick_name;
    public String avatar;
    public String area;
    public int good;
    public String content;
    public long create_time;
    public int article_id;
    public int comment_id;
    public int reply_num;
    public int top_total;
    public int parent;
}
