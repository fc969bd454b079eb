/*
 * Holds one order as plain public fields: identifiers and a shop name, an integer state, two
 * double amounts, the goods list and a goods count.
 */
package new_read.constant.bean.mall_bean.order_list;

import java.util.List;

public class OrderBean {
    public String orderId;
    public String shopName;
    public int oderState;
    public double yunfei;
    public double totalPrice;
    public List<OrderListBean> list;
    public String shopId;
    public int shopGoodsNum;

    /**
     * Stores the list reference as given, so later changes to that list show through this bean.
     * Nothing checks shopGoodsNum against the list's size.
     */
    public OrderBean(String orderId, String shopName, int oderState, double yunfei, double totalPrice, List<OrderListBean> list, String shopId, int shopGoodsNum) {
        this.orderId = orderId;
        this.shopName = shopName;
        this.oderState = oderState;
        this.yunfei = yunfei;
        this.totalPrice = totalPrice;
        this.list = list;
        this.shopId = shopId;
        this.shopGoodsNum = shopGoodsNum;
    }
}
