/*
 * Key and integer value pair for one base configuration setting.
 */
package new_read.constant.bean.base_bean;

public class BaseConfig {

    public String key;
    public int value;

}
