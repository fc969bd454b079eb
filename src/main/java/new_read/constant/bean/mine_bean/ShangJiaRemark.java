/*
 * Holds four String fields, with is_default kept as text.
 */
package new_read.constant.bean.mine_bean;

public class ShangJiaRemark {
    public String avatar;
    public String business_id;
    public String is_default;
    public String busi_name;
}
