package new_read.constant.bean.home_bean;

import java.util.List;

/**
 * Article list for an author.
 */
public class NewsBeanRootAuthor {

    public List<NewsBean> auArtics;

}
