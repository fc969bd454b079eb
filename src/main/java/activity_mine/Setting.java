/*
 * Builds the settings screen: a night-mode toggle, picture-download and push switches, a font-size
 * entry, cache cleaning, an update check, sharing and rating. Each switch is set from
 * ShardPreferencesTool before its listener is attached, and every change is written back under the
 * same key. The update check and the rating reward go through MyHttp with a handler that expects
 * msg.obj to be a JSON string, tagged with the request code given (3 and 8). While shown, the
 * screen hides the activity's down_fram bar, and it restores the bar in onDestroyView.
 */
package activity_mine;

import activity_login.UpdataService;

import activity_main.MainCenterClick;
import activity_main.Main_InterFace;
import activity_main.RadioGroupDown;

import activity_reading.MainBarDown;
import activity_reading.NewFragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;

import java.io.File;

import belvonor.ShengJiNew;

import tool.DataCleanManager2;
import tool.GetUri;
import tool.IsWifi;
import tool.MyDialogStyle;
import tool.MyString;
import tool.ShardPreferencesTool;
import tool.StringUtils;
import tool.StyleSetting;
import tool.http_use.JsonParser;
import tool.http_use.MyHttp;
import tool.http_use.gsonclass.checkversioncode.CheckVersionCode;

public class Setting extends Fragment implements View.OnClickListener{

	private TextView right_1;
	private TextView right_4;
	private TextView right_5;
	private TextView right_7;
	private TextView right_8;
	/**
	 * These are static so that the static setWordSize and setNightStyle can reach them. findView
	 * reassigns both on every view creation, so they refer to the latest view.
	 */
	private static TextView font_size;
	private TextView cache;
	private File file;
	static ToggleButton nightstyle;
	PackageManager manager;
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// A reply may arrive after the fragment has left its activity, so a null getActivity()
			// drops the message before any UI work.
			if (getActivity() == null) {
				return;
			}
			if (msg.what == 3) {
				if (JsonParser.CheckCode((String) msg.obj)) {
					CheckVersionCode root = JsonParser.CheckVersionCode((String) msg.obj);
					final PackageManager manager = getActivity().getPackageManager();
					PackageInfo info = null;
					try {
						info = manager.getPackageInfo(getActivity().getPackageName(), 0);

						// The server's version string goes through StringUtils.stringNumber, is
						// parsed as an int and is compared with the installed versionCode. Only a
						// strictly greater number offers the download dialog; an equal or smaller
						// one shows the up-to-date toast.
						int rootversioncode = Integer.parseInt(StringUtils.stringNumber(root.version));
						Log.i("","CheckVersionCode=="+info.versionName+"==="+root.version+"=="+(info.versionCode == rootversioncode));
						if (rootversioncode > info.versionCode) {
							final ShengJiNew dialogaa = new ShengJiNew(getActivity(), root.content);
							dialogaa.setClicklistener(new ShengJiNew.ClickListenerInterface() {
								@Override
								public void doCancle() {
									dialogaa.dismiss();
								}

								@Override
								public void doConfirm() {
									//开启下载服务，后台执行
									Intent inteng = new Intent(getActivity(), UpdataService.class);
									// Confirming starts UpdataService for a background download
									// and then closes the dialog. Cancelling only closes it.
									getActivity().startService(inteng);
									Toast.makeText(getActivity(), "正在为你下载最新版本，请稍后", Toast.LENGTH_LONG).show();
									dialogaa.dismiss();
								}
							});
							dialogaa.show();
						}else{
							Toast.makeText(getActivity(), "当前已是最新版本！", Toast.LENGTH_SHORT).show();
						}
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
				}else{
					// A reply that fails CheckCode is reported as a server failure, not as an
					// up-to-date version.
					Toast.makeText(getActivity(),"服务器故障，初始化失败！",Toast.LENGTH_SHORT).show();
				}
			}else if (msg.what == 7){

			}else if (msg.what == 8){
				if (JsonParser.CheckCode((String) msg.obj)){

				}
			}
		}
	};

	private TextView[] textview = null;
	PackageInfo info = null;
	private String real_path;
	/**
	 * Guards cache cleaning: 0 lets a clean run, and 1 means one just ran. inIt resets it to 0
	 * whenever the measured cache is not "0.0B".
	 */
	int point=0;
	RelativeLayout mine_setting_night;
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The bar is hidden here and restored in onDestroyView. The cast to Main_InterFace is
		// wrapped, so a host activity of another type just skips yingCangDiBu.
		getActivity().findViewById(R.id.down_fram).setVisibility(View.GONE);
		getActivity().findViewById(R.id.mine_main_text).setPadding(0,0,0,0);
		try {
			((Main_InterFace)getActivity()).yingCangDiBu();
		}catch (Exception e){}
		MyMineBarChange.setBar(getActivity(), 0, "应用设置",8);
		View v = inflater.inflate(R.layout.setting, container, false);

		findView(v);
		setVersionCode(v);

		return v;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so the cache label is re-measured when the user returns to this
		// screen. The value 41 is stored under MyString.BACKFRAGMENT.
		inIt();
		ShardPreferencesTool.saveshare(getActivity(), MyString.BACKFRAGMENT,41);

	}

	public void inIt() {
		file = getActivity().getCacheDir();
		try {
			// Example: a cache of "1.2MB" resets point to 0, so the next clean runs. After
			// cleaning down to "0.0B", point stays 1 and a further tap only shows the no-cache
			// toast.
			cache.setText(DataCleanManager2.getCacheSize(file));
			if (!"0.0B".equals(DataCleanManager2.getCacheSize(file))){
				point=0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void updatestyle(FragmentActivity activity) {

		// Does nothing unless a fragment tagged "MainBarDown" is present. In that case every entry
		// of the static MainBarDown.fragments must be a NewFragment, and only those with a
		// non-null adapter1 are refreshed and restyled.
		MainBarDown MainBarDown1 = (MainBarDown) activity.getSupportFragmentManager().findFragmentByTag("MainBarDown");
		if (MainBarDown1 != null) {
			int num = MainBarDown.fragments.size();
			for (int i = 0; i < num; i++) {
				NewFragment fragment = (NewFragment) MainBarDown.fragments.get(i);
				if (fragment.adapter1 != null) {
					fragment.RefreshData();
					StyleSetting.setListViewStyle(fragment.listView, fragment.refreshableView);
				}
			}
		}

	}

	public static void setWordSize() {
		// Maps the stored title size (default 16) to a label: 18 shows large, 16 medium and 15
		// small. Any other value, such as 17, also shows medium.
		if (ShardPreferencesTool.getshare(AppWord.MainActivity, "fontsize_title",16) == 18) {
			font_size.setText("大");
		} else if (ShardPreferencesTool.getshare(AppWord.MainActivity, "fontsize_title",16) == 16) {
			font_size.setText("中");
		} else if (ShardPreferencesTool.getshare(AppWord.MainActivity, "fontsize_title",16) == 15) {
			font_size.setText("小");
		} else {
			font_size.setText("中");
		}
	}

	public static void setNightStyle() {
		// Checks the toggle only when the stored nightstyle is 1. Any other value, including the
		// default 0, leaves it unchecked.
		if (ShardPreferencesTool.getshare(AppWord.MainActivity, "nightstyle", 0) == 1) {
			nightstyle.setChecked(true);
		} else {
			nightstyle.setChecked(false);
		}
	}

	/**
	 * Shows the installed versionName and keeps manager and info in fields. A missing package only
	 * prints the stack trace.
	 */
	private void setVersionCode(View v) {
		TextView myappupdate = (TextView) v.findViewById(R.id.myappupdate);
		manager = getActivity().getPackageManager();
		try {
			info = manager.getPackageInfo(getActivity().getPackageName(), 0);
			myappupdate.setText("当前版本号:" + info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void findView(View v) {
		right_1 = (TextView) v.findViewById(R.id.mine_setting_right_1);
		right_4 = (TextView) v.findViewById(R.id.mine_setting_right_4);
		right_5 = (TextView) v.findViewById(R.id.mine_setting_right_5);
		right_7 = (TextView) v.findViewById(R.id.mine_setting_right_7);
		right_8 = (TextView) v.findViewById(R.id.mine_setting_right_8);
		mine_setting_night=(RelativeLayout)v.findViewById(R.id.mine_setting_night);
		nightstyle = (ToggleButton) v.findViewById(R.id.mine_night_style);
		// Called before the listener is attached, so restoring the saved state neither rewrites
		// preferences nor restyles the app.
		setNightStyle();
		nightstyle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Both branches store the new nightstyle with nightchange true, reapply AppWord
				// colors and refresh the news lists. Afterwards the fragment tagged "BottomBar",
				// if present, is restyled with changeStyle(3).
				if (isChecked) {
					ShardPreferencesTool.saveshare(getActivity(), "nightstyle", 1);
					ShardPreferencesTool.saveshare(getActivity(), "nightchange", true);

					AppWord.color.setColor(getActivity());
					updatestyle(getActivity());

				} else {
					ShardPreferencesTool.saveshare(getActivity(), "nightstyle", 0);
					ShardPreferencesTool.saveshare(getActivity(), "nightchange", true);


					AppWord.color.setColor(getActivity());
					updatestyle(getActivity());
				}
				RadioGroupDown RadioGroupDown1 = (RadioGroupDown) getActivity().getSupportFragmentManager().findFragmentByTag("BottomBar");
				if (RadioGroupDown1 != null) {
					RadioGroupDown1.changeStyle(3);
				}
			}
		});
		cache = (TextView) v.findViewById(R.id.cache);
		font_size = (TextView) v.findViewById(R.id.setting_font_size);
		setWordSize();

		// All five arrow views get the same glyph from the yanweiapp.ttf icon-font asset.
		textview = new TextView[]{right_1, right_4, right_5, right_7, right_8};
		int num = textview.length;
		for (int i = 0; i < num; i++) {
			textview[i].setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "yanweiapp.ttf"));
			textview[i].setText("\ue637");
		}

		RelativeLayout font = (RelativeLayout) v.findViewById(R.id.mine_setting_font);
		RelativeLayout push = (RelativeLayout) v.findViewById(R.id.mine_setting_push);
		RelativeLayout wifi_recive= (RelativeLayout) v.findViewById(R.id.mine_setting_wifi_recive);
		RelativeLayout cleaner = (RelativeLayout) v.findViewById(R.id.mine_setting_cleaner);
		RelativeLayout checkupdate = (RelativeLayout) v.findViewById(R.id.mine_setting_checkupdate);
		RelativeLayout shareapp = (RelativeLayout) v.findViewById(R.id.mine_setting_shareapp);
		RelativeLayout grade = (RelativeLayout) v.findViewById(R.id.mine_setting_grade);
		font.setOnClickListener(this);
		push.setOnClickListener(this);
		wifi_recive.setOnClickListener(this);
		cleaner.setOnClickListener(this);
		checkupdate.setOnClickListener(this);
		shareapp.setOnClickListener(this);
		grade.setOnClickListener(this);


		mine_setting_night.setOnClickListener(this);

		ToggleButton sw = (ToggleButton) v.findViewById(R.id.wifi_switch);
		ToggleButton pushswitch = (ToggleButton) v.findViewById(R.id.tuisong);
		// Mirrors isneedpush (default false) and writes it back on every change.
		if (ShardPreferencesTool.getshare(getActivity(), "isneedpush", false)) {
			pushswitch.setChecked(true);
		} else {
			pushswitch.setChecked(false);
		}
		pushswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					ShardPreferencesTool.saveshare(getActivity(), "isneedpush", true);
				} else {
					ShardPreferencesTool.saveshare(getActivity(), "isneedpush", false);
				}
			}
		});


		// This switch is inverted: checked means canrecive is false, so the default canrecive of
		// true shows it unchecked.
		if (ShardPreferencesTool.getshare(getActivity(), "canrecive", true)) {
			sw.setChecked(false);
		} else {
			sw.setChecked(true);
		}
		sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					ShardPreferencesTool.saveshare(getActivity(), "canrecive", false);
				} else {
					ShardPreferencesTool.saveshare(getActivity(), "canrecive", true);
				}
				// Recomputes canaddpicture after each change. If IsWifi.flag is false after the
				// isWifi call, the value is false. Otherwise it is true when isWifi reports true
				// and follows canrecive when it does not. AppWord.ISCANDOWNLOADPICTURE then copies
				// the stored value.
				IsWifi.isWifi(getActivity());
				if (IsWifi.flag) {
					if ((IsWifi.isWifi(getActivity()))) {
						ShardPreferencesTool.saveshare(getActivity(), "canaddpicture", true);
					} else {
						if (ShardPreferencesTool.getshare(getActivity(), "canrecive", true)) {
							ShardPreferencesTool.saveshare(getActivity(), "canaddpicture", true);
						} else {
							ShardPreferencesTool.saveshare(getActivity(), "canaddpicture", false);
						}
					}
				} else {
					ShardPreferencesTool.saveshare(getActivity(), "canaddpicture", false);
				}
				AppWord.ISCANDOWNLOADPICTURE = ShardPreferencesTool.getshare(getActivity(), "canaddpicture", true);
			}

		});

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.mine_setting_font:
				MyDialogStyle.showCustomDialog(getActivity(), font_size);
				break;
			case R.id.mine_setting_cleaner:
				// Fresco's memory caches are cleared on every tap.
				// DataCleanManager2.cleanInternalCache runs only when point is 0, and inIt then
				// re-measures the cache and decides point.
				ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();//清除内存缓存
				if (point ==0){
					point=1;
				DataCleanManager2.cleanInternalCache(getActivity());
				inIt();
				Toast.makeText(getActivity(),"删除成功",Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(getActivity(),"暂时没有缓存",Toast.LENGTH_SHORT).show();

				}
				break;
			case R.id.mine_setting_checkupdate:
				// The reply arrives in the handler's what == 3 branch.
				MyHttp.SystemVersionCode(handler,3);
				break;
			case R.id.mine_setting_shareapp:
				Intent share = new Intent(getActivity(), MainCenterClick.class);
				Bundle bun = new Bundle();
				bun.putString("outurl", MyString.APP);
				bun.putString("title","言味APP");
				bun.putString("intro","言味是一款集社交、商城、资讯、广告为一体的全方位生活资讯平台。");
				bun.putString("imageurl","");
				bun.putString("articid","");
				share.putExtras(bun);
				// callback is reset to an empty string before MainCenterClick opens with the app
				// link and the share texts.
				ShardPreferencesTool.saveshare(getActivity(), "callback", "");
				getActivity().startActivity(share);
				break;
			case R.id.mine_setting_grade:
				try {
					GetUri.openMarketBypackage(getActivity());
				}catch (Exception e){
					Toast.makeText(getActivity().getApplicationContext(),"你还未安装应用市场",Toast.LENGTH_SHORT).show();
				}
				// Keyed per openid with a default of true, so the points request with code 8 is
				// sent once per account on this device, whether or not a market app opened.
				if (ShardPreferencesTool.getshare(getActivity(), "share_grade" + AppWord.myopenid, true)) {
					MyHttp.CONSLOGMANGER(handler, 8, "2", "1", "10017", "为言味评分增加积分","");
					ShardPreferencesTool.saveshare(getActivity(), "share_grade" + AppWord.myopenid, false);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onDestroyView() {

		// Undoes onCreateView: the bar is shown again and the content gets bottom padding equal to
		// the bar's current height.
		getActivity().findViewById(R.id.down_fram).setVisibility(View.VISIBLE);
		int hight =getActivity().findViewById(R.id.down_fram).getHeight();
		getActivity().findViewById(R.id.mine_main_text).setPadding(0,0,0,hight);
		super.onDestroyView();
	}

}
