/*
 * One recommended product with the same keys as storekindslistapi Goods. It is a distinct type, so
 * the two cannot be used in place of each other.
 */
package tool.http_use.gsonclass.storerecommendlistapi;

public class Goods {
    public String goods_id;
    public String title;
    public String goods_img;
    public String score;
    public String goods_thumb;
    public String subtitle;
    public String price;
    public String original_img;
    public String market_price;
    public String unit;
    public String stock;
}
