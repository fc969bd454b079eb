package new_read.constant.bean.mall.refounds;

import new_read.constant.bean.BaseBean;

/**
 * Reply of POST attachment/cm/{type} (上传文件).
 */
public class UpImageBean extends BaseBean {
}
