/*
 * One store category, with a string id and title.
 */
package tool.http_use.gsonclass.storecategorylistapi;

public class Category {
    public String id;
    public String title;
}
