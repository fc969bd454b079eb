/*
 * One holder serves several kinds of detail row: each constructor fills only its own group of
 * fields and leaves the rest at 0, null or false. NewsDetailMultiItem pairs an instance with a row
 * type, and that type decides which group holds data.
 */
package new_read.constant.bean.home_bean.news_detail;

@SuppressWarnings({"ALL", "unused"})
public class NewsDetailBean {
    public NewsDetailBean() {
    }

    public int ad_id;
    public String adPic;
    public String adTitle;
    public String out_addr;
    public int type;
    public String sid;
    public String ad_phone;
    public boolean isAdStart;

    public int article_id;
    public String title;
    public String author;
    public String author_avatar;
    public String source;
    public long publish_time;
    public int is_subscrible;

    public String source_avatar;

    public int read_num;
    // Kept as a String here, while the article data in NewsDetailTestBean holds comment_num as an
    // int, so copying between them needs a conversion.
    public String comment_num;
    public String article_thumb;
    public int author_id;
    public int tipScore;
    public int consumerId;

    public String shopSid;
    public String intro;

    public String pic1, pic2, pic3;

    public int format;
    public int isad;
    public String articleUrl;
    public String article_img;

    public String article_type;

    // Header constructor; the article id, the ad fields and tipScore, among others, keep their
    // defaults.
    public NewsDetailBean(String title, String author, String author_avatar, String source, long publish_time, int is_subscrible) {
        this.title = title;
        this.author = author;
        this.author_avatar = author_avatar;
        this.source = source;
        this.publish_time = publish_time;
        this.is_subscrible = is_subscrible;
    }

    // Sets only tipScore, so new NewsDetailBean(5) gives tipScore 5 and every other field its
    // default.
    public NewsDetailBean(int tipScore) {
        this.tipScore = tipScore;
    }

    public NewsDetailBean(int author_id, String author, String author_avatar, int is_subscrible, String shopSid) {
        this.author_id = author_id;
        this.author = author;
        this.author_avatar = author_avatar;
        this.is_subscrible = is_subscrible;
        this.shopSid = shopSid;
    }

    // List-row constructor; publish_time and articleUrl are not set here.
    public NewsDetailBean(int article_id, String title, String author, String author_avatar, String source, int read_num,
                          String comment_num, int format, String article_thumb, String article_img, String pic1, String pic2, String pic3, int isad) {
        this.article_id = article_id;
        this.title = title;
        this.author = author;
        this.author_avatar = author_avatar;
        this.source = source;
        this.read_num = read_num;
        this.comment_num = comment_num;
        this.format = format;
        this.article_thumb = article_thumb;
        this.article_img = article_img;
        this.pic1 = pic1;
        this.pic2 = pic2;
        this.pic3 = pic3;
        this.isad = isad;
    }

    // Ad constructor; isAdStart is a boolean here, whereas AdBean in NewsDetailTestBean stores it
    // as an int, so callers map one to the other.
    public NewsDetailBean(int ad_id, String adPic, String adTitle, String out_addr, int type, String sid, String ad_phone, boolean isAdStart) {
        this.ad_id = ad_id;
        this.adPic = adPic;
        this.adTitle = adTitle;
        this.out_addr = out_addr;
        this.type = type;
        this.sid = sid;
        this.ad_phone = ad_phone;
        this.isAdStart = isAdStart;
    }

    // Sets only articleUrl, and it is told apart from the int constructor by parameter type alone.
    public NewsDetailBean(String articleUrl) {
        this.articleUrl = articleUrl;
    }
}
