/*
 * Wraps the launch-page JSON, whose columns array maps to launch Columns entries.
 */
package tool.http_use.gsonclass.advertiselaunchlistapi;

import java.util.List;

/**
 * 启动页更新的 URL 参数
 */
public class RootAdvertiseLaunchListAPI {
    public List<Columns> columns;
}
