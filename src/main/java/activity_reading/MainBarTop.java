/*
 * Top bar of the reading screen, with three icon-font buttons. Share opens MainCenterClick with
 * the app link and title, and search opens the article search page in a web view.
 */
package activity_reading;

import activity_main.MainCenterClick;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrevan.yourworld.R;

import httpurl.HttpFile;

import tool.AddNewWebView;
import tool.MyString;
import tool.ShardPreferencesTool;

public class MainBarTop extends Fragment {

	/**
	 * Message code 7 is accepted but has no effect.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 7:
				break;

			default:
				break;
			}
		};
	};
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.mainbartop_item, container, false);
		TextView share= (TextView) v.findViewById(R.id.mainbartopimageright);
		TextView imageleft = (TextView) v.findViewById(R.id.mainbartopimageleft);
		TextView search = (TextView) v.findViewById(R.id.mainbartopimagesearch);
		Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "yanweiapp.ttf");
		share.setTypeface(font);
		search.setTypeface(font);
		imageleft.setTypeface(font);
		// These are private-use code points drawn by the icon font set above.
		imageleft.setText("\ue62c");
		share.setText("\ue60f");
		search.setText("\ue60e");
		share.setOnClickListener(new View.OnClickListener() {
			// Passes empty imageurl and articid so MainCenterClick receives the app link itself.
			// The "callback" preference is emptied before the activity starts.
			@Override
			public void onClick(View v) {
				Intent share = new Intent(getActivity(), MainCenterClick.class);
				Bundle bun = new Bundle();
				bun.putString("outurl", MyString.APP);
				bun.putString("title", "言味APP");
				bun.putString("imageurl", "");
				bun.putString("articid", "");
				share.putExtras(bun);
				ShardPreferencesTool.saveshare(getActivity(), "callback", "");
				getActivity().startActivity(share);
			}
		});
		
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the page built from HttpFile.head plus the search path.
				AddNewWebView.NewWebView(getActivity(), HttpFile.head+HttpFile.wenzhangshoushuo);
			}
		});
		return v;
	}


}
