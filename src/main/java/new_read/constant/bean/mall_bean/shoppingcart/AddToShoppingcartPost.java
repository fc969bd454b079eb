/*
 * Holds the four values sent when adding goods to the cart, all set once through the constructor.
 */
package new_read.constant.bean.mall_bean.shoppingcart;

public class AddToShoppingcartPost {
    public String spuSid;
    public String attrCode;
    public int number;
    public int version;

    public AddToShoppingcartPost(String spuSid, String attrCode, int number, int version) {
        this.spuSid = spuSid;
        this.attrCode = attrCode;
        this.number = number;
        this.version = version;
    }
}
