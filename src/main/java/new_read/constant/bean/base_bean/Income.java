/*
 * Income type entry made of a code and a display name.
 */
package new_read.constant.bean.base_bean;

public class Income {

    public String typecode;
    public String typename;

}
