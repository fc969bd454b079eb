/*
 * Holder of one public string field, order_sn, used inside OrderInfoRoot.
 */
package activity_shopping;

public class OrderInfoRemark {
    public String order_sn;
}
