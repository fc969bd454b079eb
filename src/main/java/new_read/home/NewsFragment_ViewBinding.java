/*
 * Binds NewsFragment's required list view on top of the base binding of the optional empty layout,
 * and clears it again on unbind.
 */
package new_read.home;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.zalrevan.yourworld.R;

import new_read.home.authorcenter.BaseAuthorNewsFragment_ViewBinding;

/**
 * Binds the list of NewsFragment after the base binding has bound the optional empty_layout.
 */
public class NewsFragment_ViewBinding<T extends NewsFragment> extends BaseAuthorNewsFragment_ViewBinding<T> {

    @UiThread
    public NewsFragment_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws if the layout has no rv_news_list view, so every
        // NewsFragment layout must contain one.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_news_list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind(), because that call sets this.target to null and
        // would leave nothing to clear.
        T target = this.target;

        super.unbind();

        target.recyclerView = null;
    }
}
