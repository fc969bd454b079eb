/*
 * Response body shape for a modify request, holding only its code and msg strings.
 */
package tool.http_use.gsonclass.usercolumnsmodifyapi;

public class RootUserSloganModifyAPI {
	public String code;
	public String msg;
}
