/*
 * One holder covers every search row: a history entry, an author group or an article. Each
 * constructor sets one group, and SearchMultiItem's type tells which group a row uses; the
 * remaining fields are assigned directly after construction.
 */
package new_read.constant.bean.home_bean.search;

import java.util.List;

import new_read.constant.bean.home_bean.AuthorBean;

@SuppressWarnings({"ALL", "unused", "CanBeFinal"})
public class SearchBean {

    public String historyContent;//历史内容
    // Elements are home_bean.AuthorBean, a different class from the AuthorBean nested in
    // SearchBeanRoot.
    public List<AuthorBean> authorList;//作者

    public int article_id;
    public String title;
    public String author;
    public String author_avatar;
    public String source;
    /**
     * 阅读数
     */
    public int read_num;
    public String comment_num;
    public int format;
    public String article_thumb;
    public String pic1, pic2, pic3;
    public int isad;

    public boolean isCollectChoose;
    public int is_subscrible;
    public int collect_id;

    // A String here, while SearchBeanRoot.ArticleBean holds publish_time as an int.
    public String publish_time;
    public String source_name;
    public String article_img;
    public String article_type;
    public String intro;
    public String source_avatar;
    public int author_id;

    // 作者
    public SearchBean(List<AuthorBean> authorList) {
        this.authorList = authorList;
    }

    // new SearchBean(null) does not compile, since both this and the list constructor accept null,
    // so a cast is needed.
    public SearchBean(String historyContent) {
        this.historyContent = historyContent;
    }


    // Article constructor; it sets no publish_time, intro or author_id.
    public SearchBean(int article_id, String title, String author, String author_avatar, String source, int read_num, String comment_num, int format, String article_thumb, String pic1, String pic2, String pic3, int isad) {
        this.article_id = article_id;
        this.title = title;
        this.author = author;
        this.author_avatar = author_avatar;
        this.source = source;
        this.read_num = read_num;
        this.comment_num = comment_num;
        this.format = format;
        this.article_thumb = article_thumb;
        this.pic1 = pic1;
        this.pic2 = pic2;
        this.pic3 = pic3;
        this.isad = isad;
    }

}
