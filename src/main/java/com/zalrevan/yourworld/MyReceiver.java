/*
 * Recomputes on each connectivity change whether pictures may be downloaded, stores the answer as
 * "canaddpicture" and mirrors it into AppWord.ISCANDOWNLOADPICTURE.
 */
package com.zalrevan.yourworld;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import tool.IsWifi;
import tool.ShardPreferencesTool;

public class MyReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
			//默认允许使用流量下载图片
			IsWifi.isWifi(context);
	    	if(IsWifi.flag){
	    		//wifi也是一种网络状态
	        	if(IsWifi.isWifi(context)){
	        		ShardPreferencesTool.saveshare(context, "canaddpicture", true);//网络是wifi
	        	}else{	        		
	        		// On a non-wifi network the answer follows the "canrecive" preference, default
	        		// true.
	        		if(ShardPreferencesTool.getshare(context, "canrecive", true)){
	        			ShardPreferencesTool.saveshare(context, "canaddpicture", true);//设为流量时
	        			}else{
	        				//不可用流量时并不是wifi不能下载图片
	        				ShardPreferencesTool.saveshare(context, "canaddpicture", false);
	        			}	        			        		
	        	}
	    	}else{
	    		//无网络时不能下载图片
	    		ShardPreferencesTool.saveshare(context, "canaddpicture", false);
	    	}
			AppWord.ISCANDOWNLOADPICTURE = ShardPreferencesTool.getshare(context, "canaddpicture", true);
		}
	}
}
