/*
 * Holds a single path string for an image.
 */
package new_read.constant.bean.base_bean;

public class Imagepath {

    public String path;

}
