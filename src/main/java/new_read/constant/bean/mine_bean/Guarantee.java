/*
 * Holds a single title String with no behaviour.
 */
package new_read.constant.bean.mine_bean;

public class Guarantee {
    public String title;
}
