/*
 * User record that carries a status code and msg in the same object. is_guide is the only int
 * field and stays 0 when absent. Every other field, including score and upload_photos, is a
 * string.
 */
package tool.http_use.gsonclass.getuser_from_login;

public class RootUserInformation
{
    public String nick_name;
    public String avatar;
    public String type;
    public String authentication_id;
    public String openId;
    public String signature;
    public String code;
    public int    is_guide;
    public String score;
    public String consumer_id;
    public String msg;
    public String authentication;
    public String upload_photos;
}
