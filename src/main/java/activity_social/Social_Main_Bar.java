/*
 * Builds the social title bar: an add button drawn with a font glyph from the assets opens a
 * TitlePopup of five entries, each opening a web page at HttpFile.head joined with its own path.
 * The window is dimmed to 0.7 alpha while the popup shows and restored to full opacity on dismiss.
 * The popup is also published through AppWord.titlePopup.
 */
package activity_social;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;

import httpurl.HttpFile;

import tool.AddNewWebView;
import tool.titlepopupwindow.ActionItem;
import tool.titlepopupwindow.TitlePopup;

public class Social_Main_Bar extends Fragment {
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.social_main_bar_item, container, false);
		TextView add=(TextView) v.findViewById(R.id.social_bar_add);
		Typeface typeFace =Typeface.createFromAsset(getActivity().getAssets(),"yanweiapp.ttf");
		add.setTypeface(typeFace);
		add.setText("\ue61b");
		setBarOnClick(add);
		// setBarOnClick has already created titlePopup, so the shared field receives the built
		// popup rather than null.
		AppWord.titlePopup=titlePopup;
		return v;
	}

	private TitlePopup titlePopup;

	private void setBarOnClick(TextView add) {
		// 实例化标题栏弹窗
		add.setOnClickListener(new View.OnClickListener() {
			Boolean point = true;

			@Override
			public void onClick(View v) {
				// The field is read at click time, after the assignment further down in
				// setBarOnClick, so the popup exists by then.
				titlePopup.show(v);
				WindowManager.LayoutParams params=getActivity().getWindow().getAttributes();         
		        params.alpha=0.7f;           
		        getActivity().getWindow().setAttributes(params);               					
			}
		});
		titlePopup = new TitlePopup(getActivity(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// 给标题栏弹窗添加子项
		String[] title = { "查找圈友", "加入社区","创建社区", "好友通讯录","我的社区"};
		int num = title.length;
		// Items are added in array order, so positions 0 to 4 in onItemClick match the titles in
		// this array.
		for (int i = 0; i < num; i++) {
			titlePopup.addAction(new ActionItem(getActivity(), title[i]));
		}
		titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
			@Override
			public void onItemClick(ActionItem item, int position) {
				switch (position) {
				case 0:// 查找圈友的内容//
					AddNewWebView.NewWebView(getActivity(), HttpFile.head+HttpFile.chazhaoquanyou);
					break;
				case 1:// 加入社区的内容//
					AddNewWebView.NewWebView(getActivity(), HttpFile.head+HttpFile.chazhaoshequ);
					break;
				case 2:// 创建社区的内容//
					AddNewWebView.NewWebView(getActivity(), HttpFile.head+HttpFile.chuangjianshequ);
					break;
				case 3:// 好友通讯录的内容//
					AddNewWebView.NewWebView(getActivity(), HttpFile.head+HttpFile.tongxunlu);
					break;
				case 4:// 我的社区的内容//
					AddNewWebView.NewWebView(getActivity(), HttpFile.head+HttpFile.mycommunity);
					break;
				}
			}
		});
		titlePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
		@Override
		public void onDismiss() {
			// Undoes the 0.7 dimming applied when the popup was shown.
			WindowManager.LayoutParams params=getActivity().getWindow().getAttributes();         
			params.alpha=1f;           
			getActivity().getWindow().setAttributes(params);
		}
		});
	}
}
