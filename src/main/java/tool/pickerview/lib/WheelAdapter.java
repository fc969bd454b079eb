package tool.pickerview.lib;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {

    /**
     * 选项的数量
     * 
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * 指定索引的选项。
     * 
     * @param index 项目的索引
     * @return the wheel item text or null
     */
    String getItem(int index);

    /**
     * 获取最大长度，如果长于零，需要指示Wheel，它得到填充项目内容的空间大小。
     * 
     * @return the maximum length of wheel item texts
     */
    int getMaximumLength();
}
