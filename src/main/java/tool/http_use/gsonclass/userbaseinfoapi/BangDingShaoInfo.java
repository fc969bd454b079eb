/*
 * Pairs a type string with busnessName, both read as they are from JSON.
 */
package tool.http_use.gsonclass.userbaseinfoapi;

public class BangDingShaoInfo {
    public String type;
    public String busnessName;
}
