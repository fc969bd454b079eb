/*
 * Guide column entry with id, title and parent_id, all strings.
 */
package tool.http_use.gsonclass.systembaseinfoapi;

public class Guide_columns {
    public String id;
    public String title;
    public String parent_id;
}
