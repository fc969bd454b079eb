/*
 * Holder wrapping one OrderInfoRemark in its public orderInfo field.
 */
package activity_shopping;

public class OrderInfoRoot {
    public OrderInfoRemark orderInfo;
}
