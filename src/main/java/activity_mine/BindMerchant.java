/*
 * An empty support fragment with no view or behaviour of its own.
 */
package activity_mine;

import android.support.v4.app.Fragment;

public class BindMerchant extends Fragment {
}
