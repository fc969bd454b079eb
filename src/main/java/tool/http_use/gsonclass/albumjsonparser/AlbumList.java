/*
 * One album from the album list JSON. create_time and click_rate arrive as strings, not numbers.
 */
package tool.http_use.gsonclass.albumjsonparser;

public class AlbumList {
    public String album_id;
    public String name;
    public String pic;
    public String create_time;
    public String click_rate;
    public String remark;
}
