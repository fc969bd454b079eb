/*
 * Groups a readIds string with two article lists, ccArticle and clArticle. Both lists reuse the
 * article-column entry type from another package.
 */
package tool.http_use.gsonclass.articlebannercolumnslistapi;

import java.util.List;

import tool.http_use.gsonclass.articlecolumnslistapi.RootArticleColumnsListAPI;

public class ClArticle {
    public String readIds;
    public List<RootArticleColumnsListAPI> ccArticle;
    public List<RootArticleColumnsListAPI> clArticle;
}
