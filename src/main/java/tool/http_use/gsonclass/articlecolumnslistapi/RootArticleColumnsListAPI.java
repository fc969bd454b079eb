/*
 * Flat record for one article in a column list, read from JSON. Every key is kept as a string,
 * including counts such as read_num and flags such as isad and is_special.
 */
package tool.http_use.gsonclass.articlecolumnslistapi;

public class RootArticleColumnsListAPI {
    public String title;
    public String isad;
    public String article_img;
    public String article_thumb;
    public String original_img;
    public String article_id;
    /**
     * pic2, pic1 and pic3 are declared out of numeric order. This does not matter, because each
     * field is bound to its JSON key by name.
     */
    public String pic2;
    public String pic1;
    public String pic3;
    public String pic_carousel;
    public String article_type;
    public String is_special;
    /**
     * read_num and comment_num are strings, so callers must parse them before doing arithmetic.
     */
    public String read_num;
    public String comment_num;
    public String author;
    public String publish_time;
    public String special_id;
    public String special_name;
    public String special_pic;
    public String special_remark;
    public String source;
    public String source_avatar;
    public String format;
    public String intro;
}
