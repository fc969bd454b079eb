/*
 * Wraps a list of comments, and the list stays null until something assigns it.
 */
package new_read.constant.bean.home_bean.comment;

import java.util.List;

@SuppressWarnings("ALL")
public class CommentBeanRoot {
    public List<CommentBean> new_comment;
}
