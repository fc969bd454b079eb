/*
 * System column with id, title, parent id and nested categories.
 */
package new_read.constant.bean.base_bean;

import java.util.List;

public class Sys_columns {

    public String id;
    public String title;
    public String parent_id;
    public List<Category> category;

}
