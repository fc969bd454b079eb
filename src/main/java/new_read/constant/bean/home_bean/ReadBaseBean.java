/*
 * Basic response carrying a code and a message.
 */
package new_read.constant.bean.home_bean;

public class ReadBaseBean {

    public String code;
    public String msg;

}
