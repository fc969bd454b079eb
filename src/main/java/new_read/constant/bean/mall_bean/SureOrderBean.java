/*
 * Carries an order-confirmation snapshot: recipient, shop, a list of goods lines, delivery method,
 * buyer note and totals. Every money and count value is a String, so any arithmetic on them needs
 * parsing first.
 */
package new_read.constant.bean.mall_bean;

import java.util.List;

public class SureOrderBean {
    public String name;//收件人姓名
    public String phone;//收件人手机号
    public String address;//收件人地址
    public String shopName;//店铺名称
    public List<SureOrderGoods> listGoods;//商品集合
    public String peisongFun;//配送方式
    public String liuyan;//买家留言
    public String totalNum;//商品总数
    public String totalPrice;//商品总价
    public String goodsTotalPrice;//商品总价（不算运费）
    public String goodsYunfei;//商品运费

    /**
     * Assigns each argument to the field of the same name, with no checks or computation.
     * totalPrice is not derived from goodsTotalPrice and goodsYunfei here, so the caller must keep
     * them consistent. The list reference is kept as passed, not copied.
     */
    public SureOrderBean(String name, String phone, String address, String shopName, List<SureOrderGoods> listGoods, String peisongFun, String liuyan, String totalNum, String totalPrice, String goodsTotalPrice, String goodsYunfei) {
        this.name = name;
        this.phone = phone;
        this.address = address;
        this.shopName = shopName;
        this.listGoods = listGoods;
        this.peisongFun = peisongFun;
        this.liuyan = liuyan;
        this.totalNum = totalNum;
        this.totalPrice = totalPrice;
        this.goodsTotalPrice = goodsTotalPrice;
        this.goodsYunfei = goodsYunfei;
    }

    /**
     * Static nested, so a goods line can be built without a SureOrderBean and then placed into
     * listGoods. Price, original price and quantity are Strings here too.
     */
    public static class SureOrderGoods {
        public String pic;//商品图片
        public String goodsName;//商品名称
        public String goodsIntro;//商品规格
        public String goodsPrice;//商品价格
        public boolean goodsZhuangxiang;//商品是否装箱
        public String oldPrice;//原价
        public String goodsNum;//数量

        public SureOrderGoods(String pic, String goodsName, String goodsIntro, String goodsPrice, boolean goodsZhuangxiang, String oldPrice, String goodsNum) {
            this.pic = pic;
            this.goodsIntro = goodsIntro;
            this.goodsName = goodsName;
            this.goodsPrice = goodsPrice;
            this.goodsZhuangxiang = goodsZhuangxiang;
            this.oldPrice = oldPrice;
            this.goodsNum = goodsNum;
        }
    }
}
