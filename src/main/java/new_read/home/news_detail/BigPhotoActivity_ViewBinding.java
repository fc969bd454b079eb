/*
 * Extends the base activity's binding with BigPhotoActivity's pager, page counter, download and
 * back labels, author avatar and title. The base binding runs first, then each field is looked up
 * by id as a required view of its declared type. unbind clears the same fields after the base
 * clears its own.
 */
package new_read.home.news_detail;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalrevan.yourworld.R;

import de.hdodenhof.circleimageview.CircleImageView;

import new_read.home.base.base.BaseWithEmptyActivity_ViewBinding;
import new_read.view.PhotoViewPager;
import new_read.view.YanweiTextView;

public class BigPhotoActivity_ViewBinding<T extends BigPhotoActivity> extends BaseWithEmptyActivity_ViewBinding<T> {
  @UiThread
  public BigPhotoActivity_ViewBinding(T target, View source) {
    // The base class binds its fields before these lookups run.
    super(target, source);

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.photo_viewpager, "field 'viewPager'", PhotoViewPager.class);
    target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'tvIndicator'", TextView.class);
    target.btDowland = Utils.findRequiredViewAsType(source, R.id.bt_downland, "field 'btDowland'", YanweiTextView.class);
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", YanweiTextView.class);
    target.authorIcon = Utils.findRequiredViewAsType(source, R.id.author_icon, "field 'authorIcon'", CircleImageView.class);
    target.titleContent = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'titleContent'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is held in a local before super.unbind runs. The fields below are cleared through
    // that local, whatever the base does to its own target field.
    T target = this.target;

    super.unbind();

    target.viewPager = null;
    target.tvIndicator = null;
    target.btDowland = null;
    target.titleBack = null;
    target.authorIcon = null;
    target.titleContent = null;
  }
}
