/*
 * Wrapper whose category array becomes a list of store Category entries.
 */
package tool.http_use.gsonclass.storecategorylistapi;

import java.util.List;

/**
 * 获取超市商品分类列表URL
 */

public class RootStoreCategoryListAPI {
    public List<Category> category;
}
