/*
 * Wraps a cart response: a list of merchant groups plus message, state and code.
 */
package new_read.constant.bean.mall_bean.shoppingcart;

import java.util.List;

public class ShoppingCartBeanRoot {
    public List<ShoppingCartBean> data;
    public String message;
    public String state;
    public int code;
}
