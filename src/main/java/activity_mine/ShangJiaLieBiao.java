/*
 * Wraps a ShangJiaRemark list in its single busList field.
 */
package activity_mine;

import java.util.List;

public class ShangJiaLieBiao {
     public List<ShangJiaRemark> busList;
}
