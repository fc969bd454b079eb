/*
 * Tree node with value and text. Its children are further MCity nodes, nested to any depth.
 */
package tool.http_use.gsonclass.cityclass;

import java.util.List;

public class MCity {
    public String value;
    public List<MCity> children;
    public String text;
}
