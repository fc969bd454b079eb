/*
 * Shared string constants for callback names, result codes, payment and share keys, the package
 * name, an app store link, a city file name and navigation keys; none is final, so any code can
 * reassign them.
 */
package tool;

public class MyString
{
    public static String CALLBACK="callback";
    public static String YANWEI="YANWEI";
    public static String PASSWORD="123456";
    public static String SUCCESS="1";
    public static String FILED="0";
    public static String NULL="";
    public static String PAYMENT="payment";
    public static String WX="wx";
    public static String OPENID="openId";
    public static String PAKAGE="com.zalrevan.yourworld";
    public static String APP = "http://a.app.qq.com/o/simple.jsp?pkgname=com.zalrevan.yourworld";;//应用商店
    public static String BUSI_SHARE="busi_share";
	public static String city = "mcity.txt";
	public static String BACKFRAGMENT="backfragment";
	public static String BIND_="bind_";
}
