/*
 * Binds each view field of NewsDetailActivity to its layout id through butterknife's
 * Utils.findRequiredViewAsType after the base binding has run, and clears those fields again in
 * unbind. Each lookup fails with the quoted field name when the id is missing or the view has
 * another type.
 */
package new_read.home.news_detail;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalrevan.yourworld.R;

import de.hdodenhof.circleimageview.CircleImageView;

import new_read.home.base.BaseNewsDetailWithEmptyActivity_ViewBinding;
import new_read.view.YanweiTextView;

/**
 * Generic in T, so the same binding serves NewsDetailActivity and any subclass of it.
 */
public class NewsDetailActivity_ViewBinding<T extends NewsDetailActivity> extends BaseNewsDetailWithEmptyActivity_ViewBinding<T> {
  @UiThread
  public NewsDetailActivity_ViewBinding(T target, View source) {
    // The base binding runs first, so the fields it owns are set before this class's own fields.
    super(target, source);

    target.btCollect = Utils.findRequiredViewAsType(source, R.id.bt_collect, "field 'btCollect'", FrameLayout.class);
    target.btComment = Utils.findRequiredViewAsType(source, R.id.bt_comment, "field 'btComment'", FrameLayout.class);
    target.btShare = Utils.findRequiredViewAsType(source, R.id.bt_share, "field 'btShare'", FrameLayout.class);
    target.collectIcon = Utils.findRequiredViewAsType(source, R.id.collect_icon, "field 'collectIcon'", YanweiTextView.class);
    target.commentIcon = Utils.findRequiredViewAsType(source, R.id.comment_icon, "field 'commentIcon'", YanweiTextView.class);
    target.shareIcon = Utils.findRequiredViewAsType(source, R.id.share_icon, "field 'shareIcon'", YanweiTextView.class);
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", YanweiTextView.class);
    target.authorIcon = Utils.findRequiredViewAsType(source, R.id.author_icon, "field 'authorIcon'", CircleImageView.class);
    target.titleContent = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'titleContent'", TextView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", YanweiTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.news_detail_recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is kept in a local before super.unbind() runs, so the fields below are cleared
    // through it whatever the base unbind does.
    T target = this.target;

    super.unbind();

    // Nulling each field drops the activity's references to its bound views.
    target.btCollect = null;
    target.btComment = null;
    target.btShare = null;
    target.collectIcon = null;
    target.commentIcon = null;
    target.shareIcon = null;
    target.titleBack = null;
    target.authorIcon = null;
    target.titleContent = null;
    target.titleRight = null;
    target.recyclerView = null;
  }
}
