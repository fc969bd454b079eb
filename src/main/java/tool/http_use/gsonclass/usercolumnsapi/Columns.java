/*
 * Response body shape for one user column, holding its id and title.
 */
package tool.http_use.gsonclass.usercolumnsapi;

public class Columns{
	public String id;
	public String title;
}
