/*
 * Profile fields read from JSON. upload_photos is an int, while income, sex, birthday and the
 * location parts are strings.
 */
package tool.http_use.gsonclass.getfactory;

public class MyFactory {
    public String income;
    public int upload_photos;
    public String sex;
    public String birthday;
    public String province;
    public String city;
    public String county;
}
