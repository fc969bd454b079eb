/*
 * Holds a list of ShouCangLianJieBean entries in its public field.
 */
package activity_mine.bean;

import activity_main.ShouCangLianJieBean;

import java.util.List;

public class ShouCangRoot {
    public List<ShouCangLianJieBean> list;
}
