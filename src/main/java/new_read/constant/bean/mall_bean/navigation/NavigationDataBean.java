/*
 * Represents one navigation channel as a Realm object keyed by sid, with display, template,
 * position, state and parent fields. positionGroups is excluded from storage, so only its JSON
 * copy in positionJson survives a save and load. The nested classes describe the Middle and Bottom
 * group shapes.
 */
package new_read.constant.bean.mall_bean.navigation;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.List;

public class NavigationDataBean extends RealmObject {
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
    /**
     * As the Realm primary key, sid must differ for each stored channel.
     */
    @PrimaryKey
    public String sid;
    public String state;
    public String stateName;
    public String typeName;
    public boolean displayable;
    public int rank;

    public String logoSid;
    public String positionJson;//该字段用于保存@ignore字段的json串

    /**
     * Declared as Object, so callers must cast or convert it before reading any groups. Realm does
     * not store it.
     */
    @Ignore
    public Object positionGroups;//跟数据库无关

    /**
     * Inside this class the name PositionGroupsBean refers to this nested type, not the top-level
     * class of the same name and fields in this package. It is a non-static inner class, so
     * creating one needs an enclosing NavigationDataBean, and MiddleBean and BottomBean in turn
     * need a PositionGroupsBean instance.
     */
    public class PositionGroupsBean {


        public List<MiddleBean> Middle;
        public List<BottomBean> Bottom;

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
}
