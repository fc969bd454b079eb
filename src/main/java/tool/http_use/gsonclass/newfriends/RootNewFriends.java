/*
 * Wrapper whose newfriends array is parsed into a list of NewFriends entries.
 */
package tool.http_use.gsonclass.newfriends;

import java.util.List;

public class RootNewFriends {
    public List<NewFriends> newfriends;
}
