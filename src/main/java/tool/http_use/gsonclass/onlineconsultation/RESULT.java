/*
 * One consultation record with index, creater, id, create_time, reply and keyword, all strings.
 */
package tool.http_use.gsonclass.onlineconsultation;

public class RESULT {
    public String index;
    public String creater;
    public String id;
    public String create_time;
    public String reply;
    public String keyword;
}
