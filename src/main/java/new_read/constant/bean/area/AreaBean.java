/*
 * Only nests types: ChildrenBean reuses the province row's sid and name and adds no fields.
 */
package new_read.constant.bean.area;

/**
 * The cities or districts under one area, as the area dialogs list them: each child has the
 * same sid and name as a province.
 */
public class AreaBean {

    public static class DataBean {

        public static class ChildrenBean extends ProvincesBean.DataBean {
        }
    }
}
