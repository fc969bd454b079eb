/*
 * Wraps a list of ClArticle entries in its one public field.
 */
package activity_reading.bean;

import java.util.List;

public class ArticleRoot {
    public List<ClArticle> clArticle;
}
