/*
 * Business profile read from JSON. Its guarantee key holds an array of objects, and each one is
 * parsed into a GUARANTEE that keeps only a title.
 */
package tool.http_use.gsonclass.bussinessinformation;

import java.util.List;

public class BussinessInformation {
    public String name;
    public String busi_share;
    public String code_picture;
    public String favorable_info;
    public String avatar;
    public List<GUARANTEE> guarantee;
    public String addr;
    public String qq;
    public String phone;
}
