package new_read.constant.bean.cityclass;

import java.util.List;

/**
 * Top level of the city tree, shaped like MCity.
 */
public class RootCity {

    public String value;
    public String text;
    public List<MCity> children;

}
