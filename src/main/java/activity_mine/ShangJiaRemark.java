/*
 * Four public strings: business_id, busi_name, avatar and is_default.
 */
package activity_mine;

public class ShangJiaRemark {
    public String business_id;
    public String busi_name;
    public String avatar;
    public String is_default;
}
