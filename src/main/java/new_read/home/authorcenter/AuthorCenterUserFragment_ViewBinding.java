/*
 * Connects AuthorCenterUserFragment's two view fields to views in its layout after the base class
 * binds its own, and clears them again on unbind.
 */
package new_read.home.authorcenter;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.zalrevan.yourworld.R;

import new_read.home.base.EmptyLayout;

public class AuthorCenterUserFragment_ViewBinding<T extends AuthorCenterUserFragment> extends BaseAuthorNewsFragment_ViewBinding<T> {

    @UiThread
    public AuthorCenterUserFragment_ViewBinding(T target, View source) {
        super(target, source);

        // Optional lookup: the field stays null when the layout has no empty_layout, which matches
        // its @Nullable. The list view is required.
        target.mEmptyLayout = Utils.findOptionalViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_news_list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Held in a local so both fields can still be cleared after the superclass has unbound.
        T target = this.target;

        super.unbind();

        target.mEmptyLayout = null;
        target.recyclerView = null;
    }
}
