/*
 * Shows a launch ad carousel built from cached ad pages, steps it on a timer, then moves on to the
 * main screen or the login screen. onCreateView calls http(), which requests fresh ad data and
 * builds one page view per cached entry before posting case 0. The request's reply, case 1, only
 * rewrites the cache. Case 0 attaches the adapter and either leaves at once or starts mythThread,
 * whose loop posts case 3 every time seconds. Case 3 steps the pages and, after the last one,
 * schedules case 2, which does the navigation. The flag field ends the loop, and onDestroy stops
 * the thread and clears the queue.
 */
package com.zalrevan.yourworld;

import activity_login.Login;

import activity_main.Main_InterFace;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pageradapter.Loading_Pager_Adapter;

import belvonor.Logl;

import tool.AddNavigationPoint;
import tool.ShardPreferencesTool;
import tool.http_use.JsonParser;
import tool.http_use.MyHttp;

public class Main extends Fragment implements View.OnClickListener,ViewPager.OnPageChangeListener {
	private List<View> data;
	Loading_Pager_Adapter adapter;
	private AddNavigationPoint add;
	private List<Map<String, Object>> login_date;
	/**
	 * Seconds between carousel ticks, read in inIt from preference "10001" with a default of 1.
	 */
	int time;
	/**
	 * Keeps the mythThread loop running; case 2 and onDestroy set it to false.
	 */
	private Boolean flag = true;
	private LinearLayout im;
	private ViewPager viewpager;
	private WebView webview;
	private int posetion = 0 ;
	private ImageView imageViews[] = null;
	Boolean flag2 = true;
	String myuid = "";
	int num = 0;
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				adapter = new Loading_Pager_Adapter(data, viewpager,
						getActivity(), login_date, time, handler);
				viewpager.setAdapter(adapter);
				/* 广告页 */
				num = data.size();
				// Navigation dots are built only for two or more pages, so add stays null when
				// there is a single page.
				if(num>1){
					add = new AddNavigationPoint((LinearLayout) getActivity().findViewById(R.id.viewGroup),
							getActivity(), data.size(), imageViews,R.drawable.radius_point_item_check,R.drawable.radius_point_item,15);
					add.addNavigationPoint();
				}
				// With no cached ad pages, the launch waits 500 ms on the main thread before
				// leaving through case 2.
				if(num == 0){
					 try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					 handler.sendEmptyMessage(2);

				}else if(num >= 1){
					carousel();
				}
				break;
			case 1:
				Logl.e("TAG", "是广告http返回？:"+msg.obj.toString());
				if(JsonParser.CheckCode((String) msg.obj)){
					try {
						String myobj = (String) msg.obj;
						// Stores the reply's columns array under the openId-keyed name that
						// getDate reads, so the new ads appear on the next launch; this launch's
						// pages were already built in http().
						AppWord.SaveFileData("launcher"+ShardPreferencesTool.getshare(getActivity(), "openId", ""), JSON.parseObject(myobj).getJSONArray("columns").toString());
					} catch (Exception e) {}	
				}
				break;
			case 2:
				try {
					// Stops the carousel loop before navigating, so no further case 3 ticks are
					// posted.
					if(mythThread!=null){
						mythThread.interrupt();
					}
					flag = false;
					myuid = ShardPreferencesTool.getshare(getActivity(), "openId", "");
					ShardPreferencesTool.saveshare(getActivity(), "iswebintent", false);
					// A non-empty openId opens Main_InterFace and an empty one opens Login; either
					// way the hosting activity is finished.
					if (!(myuid.length() == 0)) {
						Intent i = new Intent(getActivity(), Main_InterFace.class);
						startActivity(i);
						getActivity().finish();
					} else {
						try {
							ShardPreferencesTool.saveshare(getActivity().getApplication(), "iswebintent", false);
						} catch (Exception e) {
						}
						Intent i = new Intent(getActivity(), Login.class);
						startActivity(i);
						getActivity().finish();
					}
				} catch (Exception e) {
				}
				break;
			case 3:
				int point = viewpager.getCurrentItem();
				// toOrReturn is cleared when the delayed leave is queued, so later ticks cannot queue
				// another jump to the main page; it is set again when the leave finds the ad open.
				if(toOrReturn){
					if(AppWord.FirstBanner){//是否跳入首席页面了,否正常播放
						// Advances while not on the last page. For example, with 3 pages and 1 s
						// ticks the pages go 0→1→2, and the tick on page 2 (num-1 = 2, not greater
						// than 2) queues the leave 1 s later.
						if((num-1)>point){
							if(AppWord.FirstBanner){
							viewpager.setCurrentItem(viewpager.getCurrentItem()+1);
							}
						}else{															
							toOrReturn = false;
							//1秒后跳入主页面
							handler.postDelayed(new Runnable(){
								@Override
								public void run() {
									if(AppWord.FirstBanner){
									handler.sendEmptyMessage(2);
									}else{
									toOrReturn = true;
									}								
								}								
							}, 1000);
						}					
					}
				}
				
				break;
			default:
				break;
			}
		}
	};
	
	
	private Boolean toOrReturn = true;

	private Runnable runable = new Runnable () {  
  	 @Override  
  	 public void run() {  
  			  while(flag){
  				  try {  
  					  	 // With the default time of 1 this is a tick per second. An interrupt only
  					  	 // cuts the current sleep short; the loop ends once flag reads false.
  					  	 Thread.sleep(time*1000);  	 
                   // Ticks are posted only while AppWord.FirstBanner is set, so the carousel
                   // pauses without the thread stopping.
                   if(AppWord.FirstBanner){
                   handler.sendEmptyMessage(3);  
                   }
  	           } catch (InterruptedException e) {  
  	            e.printStackTrace();  
  	           }  
  				  }
             }  
  	           
       };
	       @Override
	       @Nullable
              public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
              	View v = inflater.inflate(R.layout.activity_main_item, container, false);
             	 	 	findViewAndSet(v);
             	 	 	inItView(v);
             	 return v;
              }
              private void findViewAndSet(View v){
            	  findView( v);
              }
              private void inItView(View v){
              	inIt( v);
              }
              private void findView(View v) {
  		viewpager = (ViewPager) v.findViewById(R.id.laoding_viewpager);
  	}
              private List<Map<String, Object>> getDate() {
		    	login_date = AppWord.LoadFileData("launcher"+ShardPreferencesTool.getshare(getActivity(), "openId", ""));
		    	// Cuts a cached list of 2 or 3 entries down to its first entry; lists of 1 or 4+
		    	// entries stay whole. For 3 entries, index 2 goes before index 1, so the second
		    	// removal still hits the second entry.
		    	if(login_date.size()==2){
		    		login_date.remove(1);
		    	}
		      	if(login_date.size()==3){
		      		login_date.remove(2);login_date.remove(1);
		    	}
			return login_date;
		}

		private void inIt(View v) {
			time = ShardPreferencesTool.getshare(getActivity(), "10001", 1);
			
			http();
			viewpager.setOnPageChangeListener(this);
		}
		
		@Override
		public void onClick(View v) {
			// Any click skips the rest of the carousel by going straight to case 2.
			handler.sendEmptyMessage(2);
		}
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		@Override
		public void onPageSelected(int position) {
			// Marks every dot checked, then unchecks all but the selected one, leaving a single
			// highlighted dot.
			int length = add.getImageViewslength();
			if (length > 1) {
				for (int i=0 ; i<length;i++) {
					add.imageViews(i).setBackgroundResource(add.check());
					if(position!=i)
						add.imageViews(i).setBackgroundResource(add.uncheck());
				}
			}
			posetion = position;
		}
		@Override
		public void onPageScrollStateChanged(int state) {
			if(posetion==data.size()-1&&state>=0&&flag2){
				flag2 = false;		
			}
		}
		private void http(){
			// The reply comes back later as a case 1 message, after this method has already built
			// the pages from the cache.
			MyHttp.AdvertiseLaunchListAPI(handler, 1,ShardPreferencesTool.getshare(getActivity(), "10007", 1));
    		LayoutInflater inflater =getActivity().getLayoutInflater();
			int num ;
			data = new ArrayList<View>();
			num = getDate().size();
			if(num>0){
				int login_datesize = login_date.size();
				for (int i = 0; i < login_datesize; i++)
					data.add(inflater.inflate(R.layout.load_viewpager_item,
							null));
			}
			handler.sendEmptyMessage(0);
		}
		private void carousel() {
			// A Thread can be started only once; this relies on case 0 being posted just once, by
			// http().
			mythThread.start();
			
		}
		@Override
		public void onDestroy() {
			try{
				flag = false;
				if(mythThread!=null){
					mythThread.interrupt();
				}
				if(login_date!=null){
					login_date.clear();}
				login_date = null;
				adapter = null;
				super.onDestroy();
				// Drops queued case 2/3 messages and the delayed leave Runnable so they do not run
				// after destroy.
				handler.removeCallbacksAndMessages(null);
			}catch(Exception e){}
			
		}
		/**
		 * Field initializers run in textual order, so runable is already assigned when this Thread
		 * is built.
		 */
		private Thread mythThread = new Thread(runable);
}
