/*
 * One points entry: an amount and its description, both strings.
 */
package activity_mine;

public class ScoreRemark {
    public String lsum;//积分
    public String remark;//积分描述
}
