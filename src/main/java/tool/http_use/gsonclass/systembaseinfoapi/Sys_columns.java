/*
 * Top-level system column from the sys_columns array. Its category list holds child entries whose
 * parent_id equals this column's id; in the sample above, entries 107 to 113 all point to 104.
 */
package tool.http_use.gsonclass.systembaseinfoapi;

import java.util.List;

//"sys_columns":
//  [{"id":"104","parent_id":"0","title":"少年先锋","category":[{"id":"107","parent_id":"104","title":"通知公告"},
//  {"id":"108","parent_id":"104","title":"演播直播"},
//  {"id":"109","parent_id":"104","title":"姿采风华"},
//  {"id":"110","parent_id":"104","title":"莹玉湖韵"},
//  {"id":"113","parent_id":"104","title":"精品管理"}]},
//"category":[{"id":"105","parent_id":"104","title":"政务事项"},{"id":"106","parent_id":"104","title":"孵化平台"}]
public class Sys_columns {
    public String id;
    public String parent_id;
    public String title;
    /**
     * Only one level of children is modeled, because Category has no list of its own.
     */
    public List<Category> category;
}
