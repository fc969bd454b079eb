/*
 * One specification group: an id, a title and its options.
 */
package new_read.constant.bean.mall_bean;

import java.util.List;

/**
 * 规格选择对象
 */

public class GoodsSelectType {
    public String id;
    public String title;
    public List<SelectTypeName> listName;
}
