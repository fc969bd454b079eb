package new_read.constant.bean.base_bean;

import tool.http_use.gsonclass.advertiselaunchlistapi.RootAdvertiseLaunchListAPI;

/**
 * Reply of advertControl/getStartAd: the launch ads, as the xUtils start code reads them.
 */
public class RootStartAd extends RootAdvertiseLaunchListAPI {
}
