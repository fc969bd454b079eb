/*
 * Shared base of the reply beans, giving each one a code and a message.
 */
package new_read.constant.bean;

/**
 * The plain reply of the credit and mall calls: {code, message}, 200 for success.
 */
public class BaseBean {

    public int code;
    public String message;
}
