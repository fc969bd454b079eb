/*
 * Holds the values sent to change one cart entry, all set once through the constructor. The
 * quantity and checked flag always go together in each instance.
 */
package new_read.constant.bean.mall_bean.shoppingcart;

public class ShoppingChangeBean {
    public String sid;
    public String spuSid;
    public String attrCode;
    public int version;
    public int number;
    public boolean checked;

    public ShoppingChangeBean(String sid, String spuSid, String attrCode, int version, int number, boolean checked) {
        this.sid = sid;
        this.spuSid = spuSid;
        this.attrCode = attrCode;
        this.version = version;
        this.number = number;
        this.checked = checked;
    }
}
