/*
 * Response status made of a code, a state and a message.
 */
package new_read.constant.bean.base_bean;

public class RootCode {

    public String code;
    public String state;
    public String message;

}
