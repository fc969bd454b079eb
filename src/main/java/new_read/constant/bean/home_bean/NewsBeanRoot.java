package new_read.constant.bean.home_bean;

import java.util.List;

/**
 * List page with start markers and the article list.
 */
public class NewsBeanRoot {

    public int bigStart;
    public int singleStart;
    public List<NewsBean> clArticle;

}
