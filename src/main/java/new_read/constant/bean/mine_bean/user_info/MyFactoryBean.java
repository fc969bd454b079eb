package new_read.constant.bean.mine_bean.user_info;

import tool.http_use.gsonclass.getfactory.MyFactory;

/**
 * Reply of consumerControl/getFactory: the user's details, as the xUtils code reads them.
 */
public class MyFactoryBean extends MyFactory {
}
