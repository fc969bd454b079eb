/*
 * Flattens an order-confirmation page into a single row type holding header, footer and goods
 * fields. Each constructor with arguments fills exactly one of these groups and leaves the rest
 * null or false. The empty constructor fills nothing.
 */
package new_read.constant.bean.mall_bean;

public class SureOrderListBean {
    //头部收件人信息
    public String name;//收件人姓名
    public String phone;//收件人手机号
    public String address;//收件人地址
    public String shopName;//店铺名称

    //底部结算信息
    public String goodsYunfei;//商品运费
    public String goodsTotalPrice;//商品总价
    public String totalPrice;//商品总价（算运费）
    public String totalNum;//商品总数
    public String liuyan;//买家留言
    public String peisongFun;//配送方式

    //商品详细信息
    public String pic;//商品图片
    public String goodsName;//商品名称
    public String goodsIntro;//商品规格
    public String goodsPrice;//商品价格
    public boolean goodsZhuangxiang;//商品是否装箱
    public String oldPrice;//原价
    public String goodsNum;//数量

    public SureOrderListBean() {

    }
    /**
     * Overloads are told apart by argument count and types. Four Strings select this header
     * constructor, six Strings select the footer one, and the goods constructor is the one taking
     * a boolean.
     */
    public SureOrderListBean(String name, String phone, String address, String shopName) {
        this.name = name;
        this.phone = phone;
        this.address = address;
        this.shopName = shopName;
    }

    public SureOrderListBean(String pic, String goodsName, String goodsIntro, String goodsPrice, boolean goodsZhuangxiang, String oldPrice, String goodsNum) {
        this.pic = pic;
        this.goodsIntro = goodsIntro;
        this.goodsName = goodsName;
        this.goodsPrice = goodsPrice;
        this.goodsZhuangxiang = goodsZhuangxiang;
        this.oldPrice = oldPrice;
        this.goodsNum = goodsNum;
    }

    /**
     * The six values come in the reverse of SureOrderBean's constructor order, from freight to
     * delivery method. All are Strings, so swapped arguments still compile.
     */
    public SureOrderListBean(String goodsYunfei, String goodsTotalPrice, String totalPrice, String totalNum, String liuyan, String peisongFun) {
        this.goodsYunfei = goodsYunfei;
        this.goodsTotalPrice = goodsTotalPrice;
        this.totalPrice = totalPrice;
        this.totalNum = totalNum;
        this.liuyan = liuyan;
        this.peisongFun = peisongFun;
    }
}
