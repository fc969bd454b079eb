/*
 * Wraps a single string value carried under convert_scale.
 */
package new_read.constant.bean.base_bean;

public class ScoreBiLi {

    public String value;

}
