/*
 * Holds a specification response: status fields, the lowest price as a String, a group name and a
 * list of specifications, each with its child options. DataBean and ChildrenBean are static nested
 * classes, so they can be created without an outer instance. Only ChildrenBean has isSelected, so
 * the selection state is kept on the options and not on their parent.
 */
package new_read.constant.bean.mall_bean.goods_sku;

import java.util.List;

/**
 * 服务器返回数据
 */
public class SkuBean {

    public int code;
    public String lowPrice;//最低价
    public String supSid;
    public String state;
    public String message;
    public int num;
    public String skuGroupName;//规格集合名称
    public List<DataBean> data;

    public static class DataBean {

        public String parentCode;
        public int rank;
        public String code;//规格id
        public String name;//规格名称
        public String imagePath;//图片地址
        public String spuSid;
        public String imageSid;
        public int version;
        public boolean sell;
        public String sid;
        public List<ChildrenBean> children;

        public static class ChildrenBean {

            public String parentCode;
            public int rank;
            public String code;
            public String name;
            public String imagePath;
            public boolean isSelected;
            public String spuSid;
            public String imageSid;
            public int version;
            public boolean sell;
            public String sid;
        }
    }
}
