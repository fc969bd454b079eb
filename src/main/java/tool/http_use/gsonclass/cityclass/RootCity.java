/*
 * Top of the city tree, with the same value and text keys and MCity children below it.
 */
package tool.http_use.gsonclass.cityclass;

import java.util.List;

public class RootCity {
    public String value;
    public String text;
    public List<MCity> children;
}
