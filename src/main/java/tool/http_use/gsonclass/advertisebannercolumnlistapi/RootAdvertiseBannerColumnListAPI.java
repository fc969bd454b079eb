/*
 * Top-level JSON object whose columns array becomes a list of banner Columns entries.
 */
package tool.http_use.gsonclass.advertisebannercolumnlistapi;

import java.util.List;

public class RootAdvertiseBannerColumnListAPI {
    public List<Columns> columns;
}
