/*
 * One launch-page advertisement entry, with the same keys as the banner entry except album_id,
 * title and intro.
 */
package tool.http_use.gsonclass.advertiselaunchlistapi;

public class Columns {
    public String ad_id;
    public String business_id;
    public String pic;
    public String type;
    public String goods_id;
    public String out_addr;
}
