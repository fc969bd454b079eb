/*
 * One config pair: a string key with an int value, which is 0 if absent.
 */
package tool.http_use.gsonclass.systembaseinfoapi;

public class BaseConfig {
    public String key;
    public int value;
}
