/*
 * Single guarantee entry inside BussinessInformation; only the title key is kept.
 */
package tool.http_use.gsonclass.bussinessinformation;

public class GUARANTEE {
    public String title;
}
