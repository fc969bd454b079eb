/*
 * Plain author record holding an id, name, avatar and subscription flag. Its only constructor sets
 * all four fields.
 */
package new_read.constant.bean.home_bean;

/**
 * 作者独立的订阅实体类
 */

public class AuthorBean {
    public int author_id;
    public String author;
    public String author_avatar;
    public int is_subscrible;

    public AuthorBean(int author_id, String author, String author_avatar, int is_subscrible) {
        this.author_id = author_id;
        this.author = author;
        this.author_avatar = author_avatar;
        this.is_subscrible = is_subscrible;
    }
}
