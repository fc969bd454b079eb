/*
 * Carries one line of an order listing in private fields with plain getters and setters, mixing
 * order, shop and goods data in one object. Amounts such as totalPrice and yunfei are Strings
 * here, unlike the doubles in OrderBean, so callers format or parse them themselves.
 */
package new_read.constant.bean.mall_bean.order_list;

public class OrderListBean {
    /**
     * Stays 0 unless setListType is called, since neither constructor sets it, and nothing here
     * limits its range.
     */
    private int listType;
    private String orderId;
    private String orderState;
    private String shopName;
    private String shopId;
    private String goodsPic;
    private String goodsName;
    private String goodsId;
    private String goodsGuiGe;
    private String refundState;
    /**
     * goodsNum and shopGoodsNum are separate fields set independently, and no method here keeps
     * them consistent with each other.
     */
    private int goodsNum;
    private int shopGoodsNum;
    private String totalPrice;
    private String yunfei;


    /**
     * Leaves every String null and every int zero, so all values must arrive through the setters.
     */
    public OrderListBean() {

    }

    /**
     * Fills only the five goods fields. Order, shop, state, refund and price fields stay null, and
     * listType and shopGoodsNum stay zero until they are set.
     */
    public OrderListBean(String goodsPic, String goodsName, String goodsId, String goodsGuiGe, int goodsNum) {
        this.goodsPic = goodsPic;
        this.goodsName = goodsName;
        this.goodsId = goodsId;
        this.goodsGuiGe = goodsGuiGe;
        this.goodsNum = goodsNum;
    }

    public String getRefundState() {
        return refundState;
    }

    public void setRefundState(String refundState) {
        this.refundState = refundState;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsGuiGe() {
        return goodsGuiGe;
    }

    public void setGoodsGuiGe(String goodsGuiGe) {
        this.goodsGuiGe = goodsGuiGe;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public int getShopGoodsNum() {
        return shopGoodsNum;
    }

    public void setShopGoodsNum(int shopGoodsNum) {
        this.shopGoodsNum = shopGoodsNum;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getYunfei() {
        return yunfei;
    }

    public void setYunfei(String yunfei) {
        this.yunfei = yunfei;
    }

    /**
     * orderState is a String here, while OrderBean keeps its state as an int in oderState, so a
     * value passed between the two needs converting.
     */
    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }
}
