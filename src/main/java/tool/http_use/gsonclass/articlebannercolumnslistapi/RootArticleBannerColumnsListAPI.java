/*
 * One recommended article in a column: its id, its title and three image paths (article, thumbnail
 * and original).
 */
package tool.http_use.gsonclass.articlebannercolumnslistapi;

/**
 * 文章栏目下所有推荐文章URL 参数
 */
public class RootArticleBannerColumnsListAPI {
    public String article_id;
    public String title;
    public String article_img;
    public String article_thumb;
    public String original_img;
}
