/*
 * Holds two page names, the current page and the page to go to. Each setter returns the same
 * instance so calls can be chained, and the fields are public as well as readable through getters.
 */
package tool;

public class WebBackUrlWhiteList {
    public String nowHtml;//本页
    public String toHtml;//要跳转的页面
    public String getNowHtml() {
        return nowHtml;
    }
    public String getToHtml() {
        return toHtml;
    }
    public WebBackUrlWhiteList setNowHtml(String nowHtml) {
        this.nowHtml = nowHtml;
        return this;
    }
    public WebBackUrlWhiteList setToHtml(String toHtml) {
        this.toHtml = toHtml;
        return this;
    }
}
