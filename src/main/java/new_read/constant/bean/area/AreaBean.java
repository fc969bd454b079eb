package new_read.constant.bean.area;

import java.util.List;

import new_read.constant.bean.BaseBean;

/**
 * Reply of the mall's area/parent/{sid}: {code, message, data:{children:[{sid, name}]}}, the cities
 * or districts under one parent area.
 */
public class AreaBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ChildrenBean> children;

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public static class ChildrenBean {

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
}
