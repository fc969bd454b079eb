/*
 * Holder of the public code and msg strings of a result.
 */
package activity_shopping;

public class OrderSuccessRoot {
    public String code;
    public String msg;
}
