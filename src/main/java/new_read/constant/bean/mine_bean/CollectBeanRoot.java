/*
 * Wraps the list of collected articles under the clArticle field.
 */
package new_read.constant.bean.mine_bean;

import java.util.List;

public class CollectBeanRoot {
    public List<CollectBean> clArticle;
}
