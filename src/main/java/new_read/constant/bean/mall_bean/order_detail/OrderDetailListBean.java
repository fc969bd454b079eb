package new_read.constant.bean.mall_bean.order_detail;

/**
 * The data of one order detail row, held by OrderDetailMultiItem; nothing reads its contents yet.
 */
public class OrderDetailListBean {
}
