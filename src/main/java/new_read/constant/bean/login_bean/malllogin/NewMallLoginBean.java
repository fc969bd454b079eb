package new_read.constant.bean.login_bean.malllogin;

import new_read.constant.bean.BaseBean;

/**
 * Reply of the mall's security/mobile, security/login and security/logout: code, message and, after
 * a login, the token in data.
 */
public class NewMallLoginBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String token;
    }
}
