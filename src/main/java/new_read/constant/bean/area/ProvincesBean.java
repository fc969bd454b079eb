/*
 * Adds to the code and message of BaseBean a list of areas, each one a sid and a name. These are
 * read through getters only, with no setters offered.
 */
package new_read.constant.bean.area;

import java.util.List;

import new_read.constant.bean.BaseBean;

/**
 * Reply of the mall's area/provinces: {code, message, data:[{sid, name}]}.
 */
public class ProvincesBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String sid;
        private String name;

        public String getSid() {
            return sid;
        }

        public String getName() {
            return name;
        }
    }
}
