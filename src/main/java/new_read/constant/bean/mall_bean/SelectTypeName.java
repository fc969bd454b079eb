/*
 * One option inside a specification group, with a selection flag.
 */
package new_read.constant.bean.mall_bean;

/**
 * 规格选择
 */

public class SelectTypeName {
    public String id;
    public String name;
    public boolean isSelected;
}
