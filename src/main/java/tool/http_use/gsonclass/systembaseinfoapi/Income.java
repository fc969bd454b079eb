/*
 * One income option pairing typename with typecode, both strings.
 */
package tool.http_use.gsonclass.systembaseinfoapi;

public class Income {
    public String typename;
    public String typecode;
}
