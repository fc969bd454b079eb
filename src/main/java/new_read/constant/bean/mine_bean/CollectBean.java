/*
 * Holds one collected article as public fields. Nearly all are Strings, including counts such as
 * read_num and comment_num. Only article_id and format are ints, and they start at zero.
 */
package new_read.constant.bean.mine_bean;

public class CollectBean {

    public String special_id;
    public String author;
    public String source;
    public String pic3;
    public String special_name;
    public String is_special;
    public String special_remark;
    public String read_num;
    public String pic_carousel;
    public String collect_id;
    public int article_id;
    public String article_type;
    public String publish_time;
    public String special_pic;
    public String intro;
    public String pic1;
    public String pic2;
    public String isad;
    public String original_img;
    public String source_avatar;
    public String title;
    public String comment_num;
    public int format;

    public String article_img;
    public String article_thumb;
}
