/*
 * Single-method callback through which a caller hands an int color value to whatever implements
 * it.
 */
package tool.MyInterface;

/**
 *修改view的颜色等
 */
public interface ChangeUIColor {

    void changeColor(int color);
}
