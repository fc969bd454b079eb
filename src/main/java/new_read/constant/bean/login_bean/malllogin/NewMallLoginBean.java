package new_read.constant.bean.login_bean.malllogin;

import new_read.constant.bean.BaseBean;

/**
 * Reply of the mall's security/mobile, security/login and security/logout: code and message;
 * nothing reads more of it.
 */
public class NewMallLoginBean extends BaseBean {
}
