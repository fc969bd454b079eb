/*
 * Article list item with counts, author, source, up to three pictures, images and a format code.
 */
package new_read.constant.bean.home_bean;

public class NewsBean {

    public String comment_num;
    public int read_num;
    public int isad;

    public int article_id;
    public int collect_id;
    public String title;
    public String source;
    public String source_name;
    public String author;
    public String author_avatar;
    public int author_id;
    public String pic1;
    public String pic2;
    public String pic3;
    public String intro;


    public int column_id;
    public String article_img;
    public String article_thumb;
    /**
     * NewsUtils.isXiaoTuArticle returns false only when this is 104.
     */
    public int format;
    public boolean isCollectChoose;//是否被选中

}
