/*
 * Link record holding a type and the long and short forms of a URL.
 */
package new_read.constant.bean.home_bean;

public class ShortLinkBean {

    public int type;
    public String url_long;
    public String url_short;

}
