/*
 * Cart totals held as ints. Any key missing from the JSON leaves its field at 0.
 */
package tool.http_use.gsonclass.shopNumber;

/**
 * 购物车里的数据
 */


public class ShopNumber {
    public int totalkind;
    public int totalpiece;
    public int my_score;
    public int car_total;
    public int price_total;

}
