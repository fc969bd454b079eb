/*
 * Binds the back, title, right-hand and list views of the author results page into its fields, and
 * clears them on unbind so the activity keeps no references to views. If the layout lacks an id or
 * holds a view of the wrong type, the constructor throws.
 */
package new_read.home.search;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalrevan.yourworld.R;

import new_read.home.base.base.BaseWithEmptyActivity_ViewBinding;
import new_read.view.YanweiTextView;

public class MoreAuthorActivity_ViewBinding<T extends MoreAuthorActivity> extends BaseWithEmptyActivity_ViewBinding<T> {
    @UiThread
    public MoreAuthorActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.tvBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'tvBack'", YanweiTextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'tvContent'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'tvRight'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_news_list, "field 'recyclerView'", RecyclerView.class);

    }

    @Override
    public void unbind() {
        // The local copy lets the fields be nulled after super.unbind() has run.
        T target = this.target;

        super.unbind();
        target.tvBack = null;
        target.tvContent = null;
        target.tvRight = null;
        target.recyclerView = null;
    }
}
