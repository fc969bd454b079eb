/*
 * Gson target for the base configuration response. Each field is bound to its JSON key through
 * @SerializedName: lists of system columns, guide columns, categories, config pairs and income
 * types, plus one ScoreBiLi object for convert_scale.
 */
package new_read.constant.bean.base_bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RootBase implements Serializable {

    @SerializedName("sys_columns")
    public List<Sys_columns> sys_columns;
    /**
     * A single object, unlike the list fields around it.
     */
    @SerializedName("convert_scale")
    public ScoreBiLi convert_scale;
    @SerializedName("guide_columns")
    public List<Guide_columns> guide_columns;
    @SerializedName("category")
    public List<Category> category;
    @SerializedName("baseConfig")
    public List<BaseConfig> baseConfig;
    @SerializedName("income")
    public List<Income> income;


}
