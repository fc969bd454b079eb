/*
 * Holds one goods line in a shop's cart: display text, int prices, quantity, owning shop ids and
 * selectable specification groups.
 */
package new_read.constant.bean.mall_bean;

import java.util.List;

/**
 * 购物车->商店列表->商品
 */

public class GoodsBean {
    public String pic;
    public String title;
    public String intro;
    public int price;
    public int old_price;
    public int employee_price;
    public int num;
    public String goods_type;
    public List<GoodsSelectType> listGoodsType;
    public String shopId;
    public String shopName;

}
