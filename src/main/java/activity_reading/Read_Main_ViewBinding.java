/*
 * Connects a Read_Main to its inflated layout with Butter Knife. The constructor finds the pager,
 * the two text views and the indicator by id, and findRequired lookups throw if a view is missing.
 * It also hooks the two text views to onClick and onSearch and resolves both colours against the
 * context's theme. unbind drops those references and listeners.
 */
package activity_reading;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrevan.yourworld.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

import new_read.home.base.BaseHomeFragment_ViewBinding;
import new_read.view.YanweiTextView;

public class Read_Main_ViewBinding<T extends Read_Main> extends BaseHomeFragment_ViewBinding<T> {
  /**
   * Kept so unbind can remove the click listener from the channel settings view.
   */
  private View view2131624620;

  private View view2131624621;

  /**
   * Runs on the UI thread because it touches views and sets listeners.
   */
  @UiThread
  public Read_Main_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_lanmu_set, "field 'tvLanmuSet' and method 'onClick'");
    target.tvLanmuSet = Utils.castView(view, R.id.tv_lanmu_set, "field 'tvLanmuSet'", YanweiTextView.class);
    view2131624620 = view;
    // The debouncing listener drops a second click that arrives in the same frame, so one tap
    // opens the channel screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onSearch'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", YanweiTextView.class);
    view2131624621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);

    // The colours are resolved with the theme, so themed colour resources give the values for this
    // context.
    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.colorRed = Utils.getColor(res, theme, R.color.mall_red);
    target.colorBlack = Utils.getColor(res, theme, R.color.mall_black);
  }

  @Override
  public void unbind() {
    // target is read into a local before super.unbind(), so the fields below are cleared on the
    // same object whatever the superclass does with its stored reference.
    T target = this.target;

    super.unbind();
    target.mViewPager = null;
    target.tvLanmuSet = null;
    target.tvSearch = null;
    target.magicIndicator = null;

    // Removing the listeners stops the views from holding the target through the anonymous click
    // handlers.
    view2131624620.setOnClickListener(null);
    view2131624620 = null;
    view2131624621.setOnClickListener(null);
    view2131624621 = null;
  }
}
