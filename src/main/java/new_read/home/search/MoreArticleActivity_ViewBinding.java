/*
 * Binds the back, title, right-hand and list views of the article results page into its fields,
 * and clears them again on unbind. Each lookup uses findRequiredViewAsType, which throws if the
 * layout lacks the id or the view has another type. So the layout from attachLayoutRes must
 * contain all four ids with matching view types.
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

public class MoreArticleActivity_ViewBinding<T extends MoreArticleActivity> extends BaseWithEmptyActivity_ViewBinding<T> {
    @UiThread
    public MoreArticleActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.tvBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'tvBack'", YanweiTextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'tvContent'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'tvRight'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_news_list, "field 'recyclerView'", RecyclerView.class);

    }

    @Override
    public void unbind() {
        // The target is kept in a local so its fields can still be nulled after the base unbind
        // has run.
        T target = this.target;

        super.unbind();
        target.tvBack = null;
        target.tvContent = null;
        target.tvRight = null;
        target.recyclerView = null;
    }
}
