/*
 * Search response holding an article list and an author list.
 */
package new_read.constant.bean.home_bean.search;

import java.util.List;

import new_read.constant.bean.home_bean.NewsBean;

public class SearchBeanRoot {

    /**
     * Holds NewsBean items, not the nested ArticleBean.
     */
    public List<NewsBean> article;
    /**
     * Resolves to the nested AuthorBean below, since no other AuthorBean is imported here.
     */
    public List<AuthorBean> author;


    public static class ArticleBean {
        public String pic1;
        public String title;
        public String intro;
        public String article_thumb;
        /**
         * Ints here, whereas SearchBean keeps publish_time and article_type as Strings.
         */
        public int publish_time;
        public int article_type;
        public String article_img;
        public int source;
        public String source_name;
        public String source_avatar;
        public int comment_num;
        public int read_num;
        public int format;
        public String original_img;
        public String pic3;
        public String pic2;
        public int article_id;
        public String author;
    }


    public static class AuthorBean {
        public String avatar;
        public int consumer_id;
        public String intro;
        public String nick_name;
    }
}
