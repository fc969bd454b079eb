/*
 * Callback with one method that receives an over-scroll distance as an int.
 */
package new_read.view.rfrecyclerview.listener;

public interface OverScrollListener {
    void overScrollBy(int distance);
}
