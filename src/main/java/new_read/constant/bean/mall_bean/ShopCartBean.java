/*
 * One shop in the cart: id, name, goods list, selection flag.
 */
package new_read.constant.bean.mall_bean;

import java.util.List;

/**
 * 购物车->商店列表
 */

public class ShopCartBean {
    public String id;
    public String name;
    public List<GoodsBean> listGoods;
    public boolean isSelected;
}
