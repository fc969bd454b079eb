/*
 * One product in a category list. price, market_price, score and stock are strings, so they must
 * be parsed before any arithmetic.
 */
package tool.http_use.gsonclass.storekindslistapi;

public class Goods{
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
