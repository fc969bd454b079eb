/*
 * Groups cart goods under one merchant, with UI flags for group selection and editing kept beside
 * the server fields. Each Goods entry carries its own checked and isEditing flags, and every price
 * is held as a String.
 */
package new_read.constant.bean.mall_bean.shoppingcart;

import java.util.List;

public class ShoppingCartBean {
    public String merchantSid;
    public String merchantName;
    public List<Goods> skus;
    /**
     * Both flags start false, and this class does not derive them from the Goods entries' flags.
     */
    public boolean isGroupSelected;
    public boolean isEditing;

    public static class Goods {
        public String name;
        public String barcode;
        public int inventory;
        public String state;
        public boolean invoice;
        public String sid;
        public int number;
        public String attrCode;
        public String onlineTime;
        public String type;
        public String imagePath;
        public String regularPrice;
        public String subTitle;
        public boolean checked;
        public String costPrice;
        public String employeePrice;
        public String title;
        public int version;
        public String sellingPrice;
        public String offlineTime;
        public boolean greetingCard;
        public String spuSid;

        public boolean isEditing;
    }
}
