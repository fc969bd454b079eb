/*
 * Wraps a response whose data field is a single integer total.
 */
package new_read.constant.bean.mall_bean.shoppingcart;

public class ShoppingCartTotalNum {
    public String state;
    public int code;
    public String message;
    public int data;
}
