/*
 * Response body shape for a modify request, carrying just code and msg strings.
 */
package tool.http_use.gsonclass.usersloganmodifyapi;

public class RootUserColumnsModifyAPI {
	public String code;
	public String msg;
}
