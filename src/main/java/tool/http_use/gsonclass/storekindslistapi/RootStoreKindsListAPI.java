/*
 * Wrapper for the goods array of a category's product list.
 */
package tool.http_use.gsonclass.storekindslistapi;

import java.util.List;

/**
 * 获取超市商品分类下的商品列表URL 参数
 */

public class RootStoreKindsListAPI {
    public List<Goods> goods;
}
