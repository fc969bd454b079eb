/*
 * Single callback through which the home page receives the LanmuBean channel list.
 */
package new_read.home.base;

import java.util.List;

import new_read.constant.bean.base_bean.lanmu.LanmuBean;

/**
 * The news home page, which receives the user's channel list.
 */
public interface INewsMainView {

    void loadData(List<LanmuBean> checkList);
}
