/*
 * Article list record in which every field is a String, including counts, flags and format, unlike
 * the int fields NewsBean uses for the same kind of data.
 */
package new_read.constant.bean.home_bean;

public class NewsListInfo {

    public String article_id;
    public String title;
    public String source;
    public String publish_time;
    public String intro;
    public String article_img;
    public String original_img;
    public String article_thumb;
    public String pic1;
    public String pic2;
    public String pic3;
    public String source_avatar;
    public String is_special;
    public String special_id;
    public String special_name;
    public String special_pic;
    public String special_remark;
    public String article_type;
    public String comment_num;
    public String read_num;
    public String pic_carousel;
    public String author;
    public String format;
    public String isad;

}
