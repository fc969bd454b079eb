/*
 * Base-info response that combines five lists with two objects: convert_scale is parsed as
 * ScoreBiLi and pushAction as PushAction.
 */
package tool.http_use.gsonclass.systembaseinfoapi;

import activity_shopping.ScoreBiLi;

import java.util.List;

import belvonor.PushAction;

/**
 * 服务器更新后  获取基础信息 URL 参数
 */

public class RootBase {
    public   List<Income> income;
    public ScoreBiLi convert_scale;
    public   List<Category> category;
    public   List<BaseConfig> baseConfig;
    /**
     * Each sys_columns entry carries its own nested category list, separate from the top-level
     * category list.
     */
    public   List<Sys_columns> sys_columns;
    public   List<Guide_columns> guide_columns;
    public PushAction pushAction;
}
