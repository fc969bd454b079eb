/*
 * result is read as a plain string and is not parsed into RESULT objects.
 */
package tool.http_use.gsonclass.onlineconsultation;

public class RootOnlineConsultation {
    public String result;
}
