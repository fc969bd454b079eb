/*
 * Public-field holder; all three values are kept as strings.
 */
package activity_mine;

/**
 * One phone-credit face value: its price in points, the credit amount and the points label.
 */
public class FaceValueRemark {
	public String score;
	public String phoneBill;
	public String scoreTxt;
}
