/*
 * Nested data for a detail page: an opening ad, a closing ad and the article itself, each held in
 * a public-field holder.
 */
package new_read.constant.bean.home_bean.news_detail;

@SuppressWarnings({"ALL", "unused"})
public class NewsDetailTestBean {

    public AdBean adstart;
    public AdBean adend;
    public ArticleBean article;

    public static class AdBean {
        public int ad_id;
        public String pic;
        public String title;
        public String out_addr;
        public int type;
        public String sid;
        public String ad_phone;
        /**
         * An int here, unlike the boolean flag of the same name in NewsDetailBean.
         */
        public int isAdStart;
    }

    public static class ArticleBean {
        public int article_id;
        public String title;
        public String author;
        public String author_avatar;
        public int source;
        public long publish_time;
        public String source_name;
        public int consumerId;
        public String content;
        public String intro;
        public String shareImage;
        public int score_num;
        public int read_num;
        public int comment_num;
        public int is_sub_editor;
        public int is_collect;
        public int is_subscribe;
        public int article_type;
        /**
         * The only field with a non-default initial value, so an object whose canShare is never
         * assigned allows sharing.
         */
        public boolean canShare = true;
        public String shopSid;
        public int tipScore;
        public String article_thumb;
        public String pic1;
        public int author_id;
    }
}
