package new_read.constant.bean.cityclass;

import java.util.List;

/**
 * City tree node; children nests further MCity levels.
 */
public class MCity {

    public String value;
    public String text;
    public List<MCity> children;

}
