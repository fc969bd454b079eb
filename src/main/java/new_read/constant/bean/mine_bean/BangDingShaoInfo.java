/*
 * Holds two String fields, type and busnessName, with no behaviour.
 */
package new_read.constant.bean.mine_bean;

public class BangDingShaoInfo {
    public String type;
    public String busnessName;
}
