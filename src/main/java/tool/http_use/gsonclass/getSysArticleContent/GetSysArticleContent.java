/*
 * Wrapper whose articleContent key holds a single ArticleContent object.
 */
package tool.http_use.gsonclass.getSysArticleContent;

/**
 * 获取文章内容URL
 */
public class GetSysArticleContent {
    public ArticleContent articleContent;
}
