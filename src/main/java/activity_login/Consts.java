/*
 * Holds a shared code string and an 11-character check for mobile numbers.
 */
package activity_login;

public class Consts {
	
	
	public static String VERTYPE_CODE = "yw";

	public static boolean isMobileNO(String mobiles) {
		if (mobiles != null && !mobiles.equals("") && mobiles.length() == 11) {
			return true;
		} else {
			return false;
		}
	}
	
}
