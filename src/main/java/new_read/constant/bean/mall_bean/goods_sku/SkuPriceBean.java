/*
 * Holds the price and stock response for one SKU: status fields plus a DataBean whose prices are
 * Strings and whose inventory is an int.
 */
package new_read.constant.bean.mall_bean.goods_sku;

public class SkuPriceBean {
    public int code;
    public DataBean data;
    public String message;
    public String state;

    public static class DataBean {

        public String regularPrice;//原价
        public String attrCode;
        public String costPrice;
        public int version;
        public String employeePrice;
        public int inventory;//库存
        public String barcode;
        public String spuSid;
        public String groupSid;
        public String sellingPrice;
    }
}
