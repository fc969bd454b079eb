/*
 * Empty class in the activity_mine package; it declares no members.
 */
package activity_mine;

public class MyCityString {
}
