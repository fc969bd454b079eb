/*
 * Two app-wide string constants: a name ending in .realm and a short type code.
 */
package new_read.constant;

public class AppConfig {

    public static final String REALM_NAME = "taiping.realm";
    public static final String VERTYPE_CODE = "tp";
}
