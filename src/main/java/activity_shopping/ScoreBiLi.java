/*
 * Holder of a single public string field named value.
 */
package activity_shopping;

public class ScoreBiLi {
	public String value;

}
