/*
 * Full article with id, title, subtitle, publish_time and contents, all strings.
 */
package tool.http_use.gsonclass.getSysArticleContent;

public class ArticleContent {
    public String id;
    public String title;
    public String subtitle;
    public String publish_time;
    public String contents;
}
