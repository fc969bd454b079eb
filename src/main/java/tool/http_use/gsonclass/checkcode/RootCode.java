package tool.http_use.gsonclass.checkcode;

// {"code":"0","msg":"result is zero"}
public class RootCode {
    /**
     * code arrives as a string such as "0", so compare it as text, not as a number.
     */
    public String code;
    public String msg;
}
