/*
 * Connects FollowersListActivity's list and title-bar views after the base activity binds its own,
 * and clears them again on unbind.
 */
package new_read.home.authorcenter;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalrevan.yourworld.R;

import new_read.home.base.base.BaseWithEmptyActivity_ViewBinding;

public class FollowersListActivity_ViewBinding<T extends FollowersListActivity> extends BaseWithEmptyActivity_ViewBinding<T> {

    @UiThread
    public FollowersListActivity_ViewBinding(T target, View source) {
        super(target, source);

        // All three lookups are required, so the activity layout must contain recyclerview,
        // title_back and title_content.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'tvBack'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        // Held in a local so the three fields can still be cleared after the superclass has
        // unbound.
        T target = this.target;

        super.unbind();

        target.recyclerView = null;
        target.tvBack = null;
        target.tvTitle = null;
    }
}
