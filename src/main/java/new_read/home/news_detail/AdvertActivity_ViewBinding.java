/*
 * Binds AdvertActivity's web view, container and back label to views found by id in the given
 * source view. unbind clears those fields again. Each lookup uses findRequiredViewAsType, so a
 * missing view or a view of the wrong type fails at construction time.
 */
package new_read.home.news_detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrevan.yourworld.R;
import com.tencent.smtt.sdk.WebView;

public class AdvertActivity_ViewBinding<T extends AdvertActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AdvertActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.start_ad_web, "field 'webView'", WebView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.activity_start_ad_main, "field 'llContainer'", FrameLayout.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'tvBack'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.llContainer = null;
    target.tvBack = null;

    this.target = null;
  }
}
