/*
 * Wraps a list of ShangJiaRemark entries under the busList field.
 */
package new_read.constant.bean.mine_bean;

import java.util.List;

/**
 * 商家列表信息
 */
public class ShangJiaLieBiao {
    public List<ShangJiaRemark> busList;
}
