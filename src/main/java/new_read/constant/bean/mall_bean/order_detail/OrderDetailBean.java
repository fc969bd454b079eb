/*
 * Declares an empty class with no fields or methods of its own.
 */
package new_read.constant.bean.mall_bean.order_detail;

public class OrderDetailBean {
}
