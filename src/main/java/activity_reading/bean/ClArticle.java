/*
 * Public-field holder for one article entry; every value is an int or a String, and publish_time
 * is kept as text, not parsed.
 */
package activity_reading.bean;

public class ClArticle {

    public int article_id;
    public String title;
    public int article_type;
    public int is_special;

    public int isad;
    public String source;
    public String author;
    public String source_avatar;
    public String pic1;

    public String pic2;
    public String pic3;
    public String publish_time;
    public int read_num;
    public int format;

}
