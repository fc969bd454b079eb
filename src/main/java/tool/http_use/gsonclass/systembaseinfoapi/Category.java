/*
 * Category node whose parent_id holds the id of its parent column, as the Sys_columns sample
 * shows.
 */
package tool.http_use.gsonclass.systembaseinfoapi;

public class Category{
    public String id;
    public String parent_id;
    public String title;
}
