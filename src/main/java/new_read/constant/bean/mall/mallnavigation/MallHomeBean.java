package new_read.constant.bean.mall.mallnavigation;

import new_read.constant.bean.BaseBean;

/**
 * Reply of GET navigation/mall (商城首页).
 */
public class MallHomeBean extends BaseBean {
}
