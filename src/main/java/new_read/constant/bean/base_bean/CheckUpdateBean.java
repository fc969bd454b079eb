/*
 * Update check result: versions, download address, notes, release time and upgrade flag.
 */
package new_read.constant.bean.base_bean;

public class CheckUpdateBean {

    public String version;
    public String master_version;
    public String download_addr;
    public String content;
    public String release_time;
    public int upgrade;

}
