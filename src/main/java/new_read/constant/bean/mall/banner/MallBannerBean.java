package new_read.constant.bean.mall.banner;

import new_read.constant.bean.BaseBean;

/**
 * Reply of GET banner/{navigationSid}.
 */
public class MallBannerBean extends BaseBean {
}
