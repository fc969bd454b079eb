/*
 * Category entry with its own id, parent id and title.
 */
package new_read.constant.bean.base_bean;

public class Category {

    public String parent_id;
    public String id;
    public String title;

}
