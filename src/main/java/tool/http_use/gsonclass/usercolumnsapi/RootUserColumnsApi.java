/*
 * Response body shape for the user columns request, holding its list of column entries.
 */
package tool.http_use.gsonclass.usercolumnsapi;

import java.util.List;

public class RootUserColumnsApi {
	public List<Columns> columns;
}
