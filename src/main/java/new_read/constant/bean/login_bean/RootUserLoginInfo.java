package new_read.constant.bean.login_bean;

import tool.http_use.gsonclass.getuser_from_login.RootUserInformation;

/**
 * Reply of the login calls: the user as the xUtils login code reads it.
 */
public class RootUserLoginInfo extends RootUserInformation {
}
