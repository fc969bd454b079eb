/*
 * A Handler that stores the Context it was built with and handles no messages itself.
 */
package activity_shopping.core_guanggao;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler {


    Context context;


    public CycleViewPagerHandler(Context context) {
        this.context = context;
    }
}
