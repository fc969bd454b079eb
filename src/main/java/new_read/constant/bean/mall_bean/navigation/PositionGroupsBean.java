/*
 * Groups navigation entries into Middle and Bottom lists. Each entry has the same channel fields
 * as NavigationDataBean, minus positionJson and positionGroups, and nothing here is stored by
 * Realm.
 */
package new_read.constant.bean.mall_bean.navigation;

import java.util.List;

public class PositionGroupsBean {

    public List<MiddleBean> Middle;
    public List<BottomBean> Bottom;

    /**
     * MiddleBean and BottomBean are non-static inner classes, so every instance needs an enclosing
     * PositionGroupsBean. Their fields are identical, yet they are distinct types, so a Middle
     * list cannot hold a BottomBean and converting between them means copying field by field.
     */
    public class MiddleBean {

        public String channelSid;
        public boolean editable;
        public String position;
        public String parentSid;
        public String logoPath;
        public String title;
        public String subTitle;
        public String templateName;
        public String type;
        public String positionName;
        public String template;
        public String parentName;
        public String sid;
        public String state;
        public String stateName;
        public String typeName;
        public boolean displayable;
        public int rank;
        public String logoSid;
    }

    public class BottomBean {

        public String channelSid;
        public boolean editable;
        public String position;
        public String parentSid;
        public String logoPath;
        public String title;
        public String subTitle;
        public String templateName;
        public String type;
        public String positionName;
        public String template;
        public String parentName;
        public String sid;
        public String state;
        public String stateName;
        public String typeName;
        public boolean displayable;
        public int rank;
        public String logoSid;
    }
}
