/*
 * Holds one banner advertisement entry read from JSON. Each public field takes the value of the
 * key with the same name, and every value is kept as a string.
 */
package tool.http_use.gsonclass.advertisebannercolumnlistapi;

/**
 * 广告页更新的 URL 参数
 */
public class Columns {
    public String ad_id;
    public String business_id;
    public String pic;
    public String type;
    public String goods_id;
    public String out_addr;
    public String album_id;
    public String title;
    public String intro;
}
