/*
 * Version-check result. upgrade is the only numeric field, and it stays 0 when the key is absent.
 */
package tool.http_use.gsonclass.checkversioncode;

public class CheckVersionCode {
    public int upgrade;
    public String version;
    public String release_time;
    public String content;
    public String download_addr;
    public String master_version;
}
