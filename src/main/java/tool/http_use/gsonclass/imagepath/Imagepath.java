/*
 * Response that carries a single path string.
 */
package tool.http_use.gsonclass.imagepath;

/**
 * 返回的是路径
 */

public class Imagepath {
    public String path;
}
