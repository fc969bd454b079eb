/*
 * A Fragment subclass with no members of its own.
 */
package new_read.base;

import android.support.v4.app.Fragment;

public class RecyclerViewFragment extends Fragment {
}
