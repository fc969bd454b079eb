/*
 * Helpers for showing fragments in a container of a FragmentActivity. DisplayFragment creates one
 * instance per class name by reflection, keeps it in a static map and replaces the container with
 * it. The switchContent variants share the static mContent, which holds the last target and makes
 * a repeated switch to that target do nothing. They hide the other fragments, either the main tabs
 * by tag or a given one, and then add the target on first use or show or replace it later.
 * ShowFramentAll and the four-argument constructor run plain replace transactions, and the
 * constructor can add its transaction to the back stack.
 */
package tool;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import tool.stylecolor.MyColor;

public class AddFrament {
	private FragmentManager f;
	private FragmentTransaction ft;
	
	private RadioButton[] radioButtons;
	private TextView[] textViews;

	/**
	 * Static cache keyed by fully qualified class name. The same instance is handed out on every
	 * later call, in any activity, for as long as the class stays loaded.
	 */
	public static HashMap<String,Fragment> FragmentLists = new HashMap<String,Fragment>();
	/**
	 * Container id of the last successful ShowFramentAll call; it stays 0 until one succeeds.
	 */
	public static int xmlint = 0;

	public AddFrament() {
		
	}



	/**
	 * @param 静态显示Fragment
	 * @param activity
	 *            FragmentActivity
	 * @param xml
	 *            布局文件
	 * @param className
	 *            Fragment的类
	 */
	public static void DisplayFragment(FragmentActivity activity, int xml,
			String className) {
	
		// Any failure here, such as an unknown class name, no public no-arg constructor or a class
		// that is not a Fragment, is swallowed and nothing is shown.
		try {
			Fragment FragmentValue;
			if (FragmentLists.containsKey(className)) {
				FragmentValue = FragmentLists.get(className);
			} else {	
				FragmentValue= (Fragment) Class.forName(className).newInstance();
				FragmentLists.put(className,FragmentValue);
			}
			
			StaticShowFragment(activity, xml, FragmentValue);
		} catch (Exception e) {
		}
	}

	/**
	 * 静态显示Fragment
	 * @param activity FragmentActivity
	 * @param xml 主界面中，显示Fragment的布局文件
	 * @param fragment   需要显示的Fragment
	 */
	public static void StaticShowFragment(FragmentActivity activity, int xml,Fragment fragment) {
		FragmentManager f = activity.getSupportFragmentManager();
		FragmentTransaction ft = f.beginTransaction();
		ft.replace(xml, fragment);
		ft.commit();
	}
	
	
	/**
	 * Static, so it is shared by every AddFrament instance and by both switchContent variants.
	 */
	public static Fragment mContent = null;//存储当前显示的Fragment
	
	/**
	 * @param 动态显示Fragment切换，不重新创建Fragment
	 * 把fragment未添加到容器的时候消除掉 意味么也就是说去掉mContent = to的时候
	 * 会因为你没有添加fragment，而覆盖原来容器中已有的fragment
	 * @param activity FragmentActivity
	 * @param xml 显示Fragment的布局文件
	 * @param to    下一个要显示的Fragment对象
	 */
	public void switchContent(FragmentActivity activity, int xml,final Fragment to,String Tag) { 
		// Reference comparison: passing the fragment that was last switched to returns without
		// starting a transaction.
		if (mContent != to) {
			 mContent=to;
            FragmentTransaction transaction = activity.getSupportFragmentManager()
                    .beginTransaction();
            // Hides every main tab fragment whose tag differs from the given one, so only the
            // target remains visible after commit.
            HiddenContent(activity,transaction,Tag); //隐藏界面
            // The first switch adds the target under the given tag; later switches only show it
            // again, which keeps its state.
            if (!to.isAdded()) {    // 先判断是否被add过
                transaction.add(xml, to,Tag).commit(); 	
                // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.show(to).commit(); // 隐藏当前的fragment，显示下一个
            }    
        }
    }
	/**
	 * @param 动态显示Fragment切换，不重新创建Fragment
	 * 把fragment未添加到容器的时候消除掉 意味么也就是说去掉mContent = to的时候
	 * 会因为你没有添加fragment，而覆盖原来容器中已有的fragment
	 * @param activity FragmentActivity
	 * @param xml 显示Fragment的布局文件
	 * @param to    下一个要显示的Fragment对象
	 */
	public void switchContent2(FragmentActivity activity, int xml,final Fragment to,String Tag) {
		// Same as switchContent, except that an already added target replaces the container
		// content instead of simply being shown.
		if (mContent != to) {
			mContent=to;
			FragmentTransaction transaction = activity.getSupportFragmentManager()
					.beginTransaction();
			HiddenContent(activity,transaction,Tag); //隐藏界面
			if (!to.isAdded()) {    // 先判断是否被add过
				transaction.add(xml, to,Tag).commit(); 	
				// 隐藏当前的fragment，add下一个到Activity中
			} else {
				// This branch replaces the container content with the already added fragment.
				transaction.replace(xml, to).commit();
			}    
		}
	}
	
	/**
	 * @param 动态显示Fragment切换，不重新创建Fragment
	 * 把fragment未添加到容器的时候消除掉 意味么也就是说去掉mContent = to的时候
	 * 会因为你没有添加fragment，而覆盖原来容器中已有的fragment
	 * @param activity FragmentActivity
	 * @param xml 显示Fragment的布局文件 //需要传过来两个fragment对象
	 * from   当前的Fragment的实例化对象
	 * @param to    下一个要显示的Fragment对象
	 */
	public void switchContent(FragmentActivity activity, int xml,Fragment form,final Fragment to,String Tag){
		
		// Hides the given form fragment rather than looking up tags, so the caller must pass the
		// fragment that is currently shown.
		if (mContent != to) {
			mContent=to;
			FragmentTransaction transaction = activity.getSupportFragmentManager()
					.beginTransaction();
			if (!to.isAdded()) {    // 先判断是否被add过 // 隐藏当前的fragment，显示下一个
				transaction.hide(form).add(xml, to,Tag).commit();
			} else {
				transaction.hide(form).show(to).commit();
			}    
		}
	}
	

	
	/*隐藏子界面*/
	public void HiddenContentOfChild(FragmentActivity activity,FragmentTransaction transaction,String NowTag){
		// Same pattern as HiddenContent but for the child page tags; hides are only queued on the
		// transaction, and the caller must commit.
		String[] MainCountentTag ={"setting","Mine_Setting_Feedback","Mine_Main_Text"}; //子目录的tag放到父目录文件下
		for(String Tag : MainCountentTag){
			if(NowTag!=Tag){
				try{
					// findFragmentByTag returns null for a tag that was never added; the exception
					// that follows is caught, so absent tags are skipped.
					if(activity.getSupportFragmentManager().findFragmentByTag(Tag).isAdded()){
						transaction.hide(activity.getSupportFragmentManager().findFragmentByTag(Tag));
					}
				}catch(Exception e ){
					
				}
			}
		}
	}
	
	/*隐藏主界面*/
	public void HiddenContent(FragmentActivity activity,FragmentTransaction transaction,String NowTag){
		String[] MainCountentTag ={"Read_Main","Social_Main","Shop_Main","Mine_Main"};
 		for(String Tag : MainCountentTag){
 			if(NowTag!=Tag){
 				try{
 					if(activity.getSupportFragmentManager().findFragmentByTag(Tag).isAdded()){
 						transaction.hide(activity.getSupportFragmentManager().findFragmentByTag(Tag));
 					}
 				}catch(Exception e ){
 					
 				}
 			}
 		}
		
	}
	
	public  void ShowFrament(FragmentActivity activity, int xml,Fragment fragment){
		ShowFramentAll(activity, xml, fragment, "");
	}
	/**
	 * 动态显示Frament
	 * 
	 * @param activity
	 *            FragmentActivity
	 * @param xml
	 *            容器Id
	 * @param fragment
	 *            需要显示的Frament
	 * @param Tag
	 *            tag标记
	 */
	public  void ShowFramentAll(FragmentActivity activity, int xml,
			Fragment fragment, String Tag) {
		try {
			f = activity.getSupportFragmentManager();
			ft = f.beginTransaction(); // 开启事务
			ft.replace(xml, fragment, Tag);
			// 给事务设置过渡效果
			ft.setTransition(4096);
			ft.commit();
			// Recorded only after commit returns without an exception.
			xmlint = xml;
		} catch (Exception e) {
			
		}
	}

	/**
	 * 获取当前显示的Frament对象
	 * @param activity SupportFragmentManager
	 * @return Fragment
	 */
	public Fragment getVisibleFragment(FragmentActivity activity){
		   // Returns the first fragment in the manager's list that reports isVisible, or null when
		   // the list is null, empty or has no visible entry.
		   FragmentManager fragmentManager = activity.getSupportFragmentManager();
		   List<Fragment> fragments = fragmentManager.getFragments();
		   if(fragments!=null&&fragments.size()>0){
			   for(int i=0,size=fragments.size();i < size;i++){
				   Fragment fragment= fragments.get(i);
				   if(fragment!=null&&fragment.isVisible()){
					     return fragment;
				    }
				}
		   }
		   return null;
		}
	/**
	 * For screens with a single fragment. With isback true, the Back key reverses the replace.
	 */
	public AddFrament(FragmentActivity activity, int xml, Fragment fragment,
			boolean isback) {
		// 适合一个界面一个Fragment的使用
		f = activity.getSupportFragmentManager();
		ft = f.beginTransaction(); // 开启事务
		ft.replace(xml, fragment);
		if (isback) {
			ft.addToBackStack(null);
		}
		ft.commit(); // 提交事务
	}
	
	public void checkButton(int id,View view,Activity activity,RelativeLayout r){
	
	}

	// 用于处理图标文字和颜色
	private void clearChoice(Activity activity) {
		// Resets each radio button's text and each matching text view to the unchecked colours;
		// textViews must be at least as long as radioButtons.
		int color = MyColor.nowdownwordsuncheck;
		int coloricon = MyColor.nowdowniconuncheck;
		for (int j = 0,size=radioButtons.length; j < size; j++) {
			radioButtons[j].setTextColor(color);
			textViews[j].setTextColor(coloricon);
		}
	}
}
