/*
 * Wrapper for the goods array of the recommended product list.
 */
package tool.http_use.gsonclass.storerecommendlistapi;

import java.util.List;

/**
 * 获取超市推荐商品列表URL 参数
 */

public class RootStoreRecommendListAPI {
    public List<Goods> goods;
}
