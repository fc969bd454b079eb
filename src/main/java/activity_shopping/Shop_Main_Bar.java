/*
 * Header bar for the shop screen. Its right-hand icon-font button opens the web page built from
 * HttpFile.head and HttpFile.shop. When created, it asks the server for the cart count, and the
 * reply arrives as handler message 0, which shows or hides the count badge.
 */
package activity_shopping;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;

import httpurl.HttpFile;

import tool.AddNewWebView;
import tool.ShardPreferencesTool;
import tool.http_use.JsonParser;
import tool.http_use.MyHttp;
import tool.http_use.gsonclass.shopNumber.ShopNumber;

public class Shop_Main_Bar extends Fragment {
	TextView shop_bar_int;
	RelativeLayout shop_bar_rl;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.shop_main_bar_item, container, false);
		TextView right=(TextView)v.findViewById(R.id.shop_bar_right);
		TextView view=(TextView)v.findViewById(R.id.shop_bar_title);
		Typeface font = Typeface.createFromAsset(getActivity().getAssets(),
				"yanweiapp.ttf");
		shop_bar_int=(TextView)v.findViewById(R.id.shop_bar_int);
		shop_bar_rl=(RelativeLayout)v.findViewById(R.id.shop_bar_rl);
		right.setTypeface(font);
		right.setText("\ue619");
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddNewWebView.NewWebView(getActivity(), HttpFile.head+HttpFile.shop);
			}
		});
		getNumber();
		return v;
	}
	
	/**
	 * Runs when MyHttp replies: a non-zero car_total is shown as text (e.g. 3 shows "3") and 0
	 * hides the badge. A reply that fails CheckCode or parsing leaves the badge as it was.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Log.i("writedc","user="+ msg.obj);
				if (JsonParser.CheckCode((String) msg.obj)) {
					try {
						ShopNumber root = JsonParser.getShopNumber((String) msg.obj);
						int num=root.car_total;
						if (num==0)
						shop_bar_rl.setVisibility(View.GONE);
						else {
							shop_bar_rl.setVisibility(View.VISIBLE);
							shop_bar_int.setText(num+"");
						}
					} catch (Exception e) {
					}
				}
				break;
			}
		};
	};


	public void getNumber(){
		// Skipped when AppWord.myopenid is null or empty; the request itself sends the openId
		// stored in shared preferences.
		if(AppWord.myopenid!=null&&AppWord.myopenid.length()!=0){
            MyHttp.getNumber(handler, 0, ShardPreferencesTool.getshare(getActivity(), "openId", ""));
		}
	}

}
