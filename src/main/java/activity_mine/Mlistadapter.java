/*
 * Backs a settings list of profile rows, where each position in the title array maps to a fixed
 * row kind: avatar, nickname, region, birthday, sex, income, then two switches. getView fills each
 * row from shared preferences and attaches a click handler that opens a dialog, picker or action
 * sheet for that row. inIt must run first: it loads the saved values, parses the region asset into
 * a tree, flattens it into parallel name and code lists, resolves the income labels and sets
 * isopen. Until isopen is set, the region, birthday, sex and income rows ignore clicks. Nickname,
 * region, birthday, sex, income and switch edits write straight back to shared preferences and
 * update the row's value text; clearView dismisses the pickers and empties the region lists.
 */
package activity_mine;

import activity_login.WangjiMama;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kr.co.namee.permissiongen.PermissionGen;

import tool.MyLog;
import tool.MyString;
import tool.ShardPreferencesTool;
import tool.http_use.JsonParser;
import tool.http_use.gsonclass.cityclass.RootCity;
import tool.http_use.gsonclass.systembaseinfoapi.RootBase;
import tool.myiossheet.ActionSheet;
import tool.pickerview.OptionsPopupWindow;
import tool.pickerview.TimePopupWindow;

public class Mlistadapter extends BaseAdapter{
	FragmentActivity con;
	String[]title;
	/**
	 * Starts false and is set only at the end of getDateOfAdress; click cases 2 to 5 in getView do
	 * nothing while it is false.
	 */
	Boolean isopen=false;
	/**
	 * Request code that pickPhoto passes to startActivityForResult, distinct from
	 * REQUEST_CODE_CAMERA, so the host activity's result callback receives the two sources under
	 * different codes.
	 */
	public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
	/**
	 * Points at the avatar view of the row last bound at position 0 in getView; it is public, so
	 * code outside the adapter can reach it.
	 */
	public SimpleDraweeView mine_icon;
	public File cameraFile;
	OptionsPopupWindow pwOptions;
	TimePopupWindow pwTime;
	/**
	 * Three nested name lists: level one holds the provinces, level two holds the cities of each
	 * province, and level three holds the counties of each city; the code lists below mirror them
	 * index for index with the region values.
	 */
	ArrayList<String> options1Items = new ArrayList<String>();
	ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
	ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<ArrayList<ArrayList<String>>>();
	// 联动数组
	ArrayList<String> options1Itemscode = new ArrayList<String>();//code
	ArrayList<ArrayList<String>> options2Itemscode = new ArrayList<ArrayList<String>>();
	ArrayList<ArrayList<ArrayList<String>>> options3Itemscode = new ArrayList<ArrayList<ArrayList<String>>>();//此处本人只做了三级联动
	List<RootCity> root;
	/**
	 * Indices of the saved province, city and county in those lists, used as the picker's initial
	 * selection; getDateOfAdress sets them on a match and a confirmed pick overwrites them,
	 * otherwise they keep their earlier values (0 at start).
	 */
	int x,y,z;
	/**
	 * After getDateOfAdress, province, city and county hold display names even when the preference
	 * held a code; after getMoney, income holds a typename rather than a code.
	 */
	String province,city,county,income;
	/**
	 * Same-index pair: title_money is shown in the income sheet, and the code at the chosen index
	 * in title_moneycode is what gets saved.
	 */
	String []title_money,title_moneycode;
	Mlistadapter(FragmentActivity con,String[]title){
		this.con=con;
		this.title=title;
	}
	/**
	 * Empties the region tree and every name and code list, swallowing any exception; clearView
	 * calls it.
	 */
	private void clear(){
		try{
			if(root!=null)root.clear();
			if(options1Items!=null)options1Items.clear();
			if(options2Items!=null)options2Items.clear();
			if(options3Items!=null)options3Items.clear();
			if(options1Itemscode!=null)options1Itemscode.clear();
			if(options2Itemscode!=null)options2Itemscode.clear();
			if(options3Itemscode!=null)options3Itemscode.clear();
		}
		catch(Exception e){}
	}
	public void inIt(){
		String birthday=ShardPreferencesTool.getshare(con, "birthday","");
		String sex=ShardPreferencesTool.getshare(con, "sex","");
		province=ShardPreferencesTool.getshare(con, "province","");
		city=ShardPreferencesTool.getshare(con, "city","");
		county=ShardPreferencesTool.getshare(con, "county","");
		income=ShardPreferencesTool.getshare(con, "income","");
		String avatar=ShardPreferencesTool.getshare(con, "avatar","");
		String nick_name=ShardPreferencesTool.getshare(con, "nick_name","");
		// Stores the eight current values concatenated into one string under "mypreferencethis",
		// captured before any edit this adapter makes.
		ShardPreferencesTool.saveshare(con, "mypreferencethis", birthday+city+county+income+province+sex+avatar+nick_name);//存入当前值
		// Must run before getDateOfAdress, which does nothing while root is null.
		root= JSON.parseObject(AppWord.fileRead(getInputStream()), new TypeReference<List<RootCity>>() {});
		getDateOfAdress();
		// getMoney swaps the stored income code for its typename before notifyDataSetChanged
		// redraws the rows with it.
		getMoney();
		notifyDataSetChanged();
	}
	/**
	 * Returns null when the asset cannot be opened, because the IOException is swallowed.
	 */
	private InputStream getInputStream() {
		InputStream is = null;
		try {
			is = con.getAssets().open(MyString.city);
		} catch (IOException e) {

		}
		return is;
	}
	private String getAdressString() {
		String Result = ""; 
		AssetManager mAssetManager = con.getAssets();
		try {
			InputStream is = mAssetManager.open(MyString.city);
			InputStreamReader inputreader = new InputStreamReader(is); 
			BufferedReader buffreader = new BufferedReader(inputreader);
			String line=""; 
			// Joins the lines without separators, so any line breaks in the asset are dropped; the
			// method returns "" on IOException.
			while (( line = buffreader.readLine()) != null) 
				Result += line;
			is.close();
			return Result.toString();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		return "";
	}
	/**
	 * Flattens the parsed region tree into the parallel name and code lists and finds the indices
	 * of the saved region. A saved value may be either a display name or a code; each level is
	 * matched on both, and a code is replaced by its name. The lists are emptied first, so a
	 * second call does not duplicate the entries.
	 */
	private void getDateOfAdress(){
		if(root!=null){
			options1Items.clear();
			options2Items.clear();
			options3Items.clear();
			options1Itemscode.clear();
			options2Itemscode.clear();
			options3Itemscode.clear();
			int num=root.size();
			for (int i = 0; i < num; i++) {
				// Each level is checked against both the name and the code. For example, if the
				// saved province equals the value of entry 3, x becomes 3 and province becomes
				// that entry's text, so the later text match still holds.
				if(root.get(i).text.equals(province)){
					x=i;
					province=root.get(i).text;
				}
				if(root.get(i).value.equals(province)){
					x=i;
					province=root.get(i).text;
				}
				ArrayList<String> options2Items_01 = new ArrayList<String>();
				ArrayList<String> options2Items_01code = new ArrayList<String>();
				ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<ArrayList<String>>();
				ArrayList<ArrayList<String>> options3Items_01code = new ArrayList<ArrayList<String>>();
				int num2=root.get(i).children.size();
				for (int j = 0; j <num2; j++) {
					// City and county matching runs under every province, not only the matched
					// one, so a name that appears under several parents leaves y or z at the last
					// match found.
					if(root.get(i).children.get(j).text.equals(city)){
						city=root.get(i).children.get(j).text;
						// Besides the index, the matched city's code is published in the static
						// AppWord.myCityCody.
						AppWord.myCityCody=root.get(i).children.get(j).value;
						y=j;
					}
					if(root.get(i).children.get(j).value.equals(city)){
						city=root.get(i).children.get(j).text;
						AppWord.myCityCody=root.get(i).children.get(j).value;
						y=j;
					}
					options2Items_01.add(root.get(i).children.get(j).text);
					options2Items_01code.add(root.get(i).children.get(j).value);
					ArrayList<String> options3Items_01_01 = new ArrayList<String>();
					ArrayList<String> options3Items_01_01code = new ArrayList<String>();
					// A city without children still gets an empty county list added below, so
					// options3Items keeps one entry per city and the indices stay aligned.
					if(root.get(i).children.get(j).children!=null){
						//此处本人只做了三级联动,更多级联动少走一个。for循环即可
						int num3=root.get(i).children.get(j).children.size();
						// This loop variable hides the field z, so the matched index is written
						// through this.z.
						for (int z = 0; z < num3; z++) {
							if(root.get(i).children.get(j).children.get(z).text.equals(county)){
								county=root.get(i).children.get(j).children.get(z).text;
								this.z=z;
							}
							if(root.get(i).children.get(j).children.get(z).value.equals(county)){
								county=root.get(i).children.get(j).children.get(z).text;
								this.z=z;
							}
							options3Items_01_01.add(root.get(i).children.get(j).children.get(z).text);
							options3Items_01_01code.add(root.get(i).children.get(j).children.get(z).value);
						}
					}
					options3Items_01.add(options3Items_01_01);
					options3Items_01code.add(options3Items_01_01code);
				}
				// Added after the inner loops have finished, so index i refers to province i in
				// all six lists.
				options1Items.add(root.get(i).text);//省
				options2Items.add(options2Items_01);//市
				options3Items.add(options3Items_01);//区（县）
				options1Itemscode.add(root.get(i).value);//省code
				options2Itemscode.add(options2Items_01code);//市code
				options3Itemscode.add(options3Items_01code);//区（县）code
			}
		}
		isopen=true;
	}
	private void getMoney(){
		String str=ShardPreferencesTool.getshare(con, "baseConfig", "");
		// When CheckCode rejects the config, title_money and title_moneycode keep their previous
		// values, which are null on the first call.
		if(JsonParser.CheckCode(str)){
			RootBase root= JsonParser.SystemBaseInfoAPI(str);
			title_money = new String[root.income.size()];
			title_moneycode = new String[root.income.size()];
			int num= root.income.size();
			for (int i = 0; i < num; i++) {
				title_money[i]=root.income.get(i).typename;
				// The typename "全部" is shown as "保密", but its code keeps the same index, so
				// picking it saves the original code.
				if("全部".equals(root.income.get(i).typename)){
					title_money[i]="保密";
				}
				title_moneycode[i]=root.income.get(i).typecode;
				// Converts the saved code into the raw typename, not the relabelled one; getView
				// case 5 applies the same "全部" to "保密" mapping when displaying it.
				if(root.income.get(i).typecode.toString().equals(income)){
					income=root.income.get(i).typename;
				}
			}
		}
	}
	/**
	 * Only replaces root with the parsed JSON; the picker lists stay as they were until
	 * getDateOfAdress runs again.
	 */
	private void getAdressDate(String value){
		root= JsonParser.rootCity(value);
	}
	@Override
	public int getCount() {
		// The row count follows the title array, while getView and the click handler give special
		// behaviour only to positions 0 to 7 and 0 to 6 respectively.
		return title.length;
	}
	@Override
	public Object getItem(int position) {
		return title[position];
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final Myhollder myhollder;
		final int index=position;
		// Standard view-holder reuse: a new row is inflated only when no recycled view is offered,
		// and its holder travels in the view's tag.
		if(convertView==null){
			convertView=LayoutInflater.from(con).inflate(R.layout.mypreferencelist_item, null);
			myhollder=new Myhollder(convertView);
			convertView.setTag(myhollder);
		}
		else myhollder=(Myhollder)convertView.getTag();
		// A recycled row may come from a switch or avatar row, so visibility, text and listener
		// are reset first; clearing the checked listener before setChecked stops the previous
		// row's listener from firing and overwriting another preference.
		myhollder.value.setVisibility(View.VISIBLE);
		myhollder.right.setVisibility(View.VISIBLE);
		myhollder.mine_switch.setVisibility(View.GONE);
		myhollder.mine_icon.setVisibility(View.GONE);
		myhollder.title.setText(title[position]);
		myhollder.mine_switch.setOnCheckedChangeListener(null);
		myhollder.value.setText("");
		switch(position){
		case 0:
			mine_icon=myhollder.mine_icon;
			myhollder.mine_icon.setVisibility(View.VISIBLE);
			myhollder.mine_icon.setImageURI(Uri.parse(AppWord.ImgURL(ShardPreferencesTool.getshare(con, "avatar",""),300)));
			break;
		case 1:
			String nick_name=ShardPreferencesTool.getshare(con, "nick_name","");
			myhollder.value.setText(nick_name);
			break;
		case 2:
			// Joins the non-empty parts with "-": an empty city and county show only the province.
			// Any exception leaves the value blank.
			try{String value=(province+(city.length()>0?("-"+city):"")+(county.length()>0?("-"+county):""));
			MyLog.L("getFactoryurl2"+province+"=="+city+"=="+county);
			myhollder.value.setText(value);}catch(Exception e){}
			break;
		case 3:
			myhollder.value.setText(ShardPreferencesTool.getshare(con, "birthday",""));
			break;
		case 4:
			myhollder.value.setText(ShardPreferencesTool.getshare(con, "sex",""));
			break;
		case 5:
			if(income!=null){
				if("全部".equals(income))myhollder.value.setText("保密");else myhollder.value.setText(income);
				myhollder.value.setVisibility(View.VISIBLE);
			}
			break;
		case 6:
			myhollder.value.setVisibility(View.GONE);
			myhollder.right.setVisibility(View.GONE);
			myhollder.mine_switch.setVisibility(View.VISIBLE);
			// public_subscribe must parse as an integer; "0" shows the switch off and any other
			// number shows it on.
			if(	Integer.parseInt(MyPreference.public_subscribe)==0)myhollder.mine_switch.setChecked(false);
			else myhollder.mine_switch.setChecked(true);
			myhollder.mine_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Both the static field and the preference get "1" or "0"; friend_auth below
					// follows the same pattern.
					if (isChecked) MyPreference.public_subscribe="1";else MyPreference.public_subscribe="0";
					ShardPreferencesTool.saveshare(con, "public_subscribe", MyPreference.public_subscribe);
				}
			});
			break;
		case 7:
			myhollder.value.setVisibility(View.GONE);
			myhollder.right.setVisibility(View.GONE);
			myhollder.mine_switch.setVisibility(View.VISIBLE);
			if(	Integer.parseInt(MyPreference.friend_auth)==0)myhollder.mine_switch.setChecked(false);
			else myhollder.mine_switch.setChecked(true);
			myhollder.mine_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) MyPreference.friend_auth="1";else MyPreference.friend_auth="0";
					ShardPreferencesTool.saveshare(con, "friend_auth", MyPreference.friend_auth);
				}
			});
			break;
		}
		// A fresh listener is attached on every bind and captures index and this row's holder, so
		// it acts on the row as currently bound.
		myhollder.list_rl_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch(index){
				case 0://打开相册/拍照
					// Saves "loadpictype" as "099" before the source sheet opens.
					ShardPreferencesTool.saveshare(con, "loadpictype", "099");
					openSheet(con,"相册","拍照");
					break;
				case 1:
					final EditText editText = new EditText(con);
					AlertDialog.Builder inputDialog =new AlertDialog.Builder(con);
					inputDialog.setTitle("请输入新的昵称").setView(editText);
					inputDialog.setPositiveButton("确定", 
							new DialogInterface.OnClickListener(){
							public void onClick(
							              DialogInterface dialog,int which){
								String nick_name=String.valueOf(editText.getText());
								// Rejects the name if it contains any listed ASCII or full-width
								// punctuation; an empty name has no match and is saved.
								String regEx="[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]"; 
								Pattern p = Pattern.compile(regEx);    
								Matcher m = p.matcher(nick_name);   
								if(m.find()){
									// The literal 1 is the value of Toast.LENGTH_LONG.
									Toast.makeText(con, "妮称不允许输入特殊字符！", 1).show();
								}else{
									ShardPreferencesTool.saveshare(con, "nick_name", nick_name);
									myhollder.value.setText(nick_name);
								}
							}
					}).setNegativeButton("取消", null).show();
					break;
				case 2:
					if(isopen){
						// A new popup is built on each click from the current lists and x, y and
						// z, then shown at the bottom.
						adressChoice(myhollder.value);
						pwOptions.showAtLocation(myhollder.value, Gravity.BOTTOM, 0, 0);
					}
					break;
				case 3:
					if(isopen){
						timeChoice(myhollder.value);
						pwTime.showAtLocation(myhollder.value, Gravity.BOTTOM, 0, 0, new Date());
					}
					break;
				case 4:
					if(isopen){
						// The activity theme is set before the sheet is created.
						con.setTheme(R.style.ActionSheetStyleIOS7);
						openSheet(con,myhollder.value,"男","女");
					}
					break;
				case 5:
					if(isopen){
						con.setTheme(R.style.ActionSheetStyleIOS7);
						// The click handler in openSheet saves title_moneycode at the tapped
						// index, so these titles must line up with it.
						openSheet(con,myhollder.value,title_money);
					}
					break;
				// Tapping row 6 outside its switch starts the WangjiMama activity.
				case 6://密码找回
					Intent forgetPwdIntent=new Intent(con, WangjiMama.class);
					con.startActivity(forgetPwdIntent);
					break;
				}
			}
		});
		return convertView;
	}
	/**
	 * Builds the three-level region picker, preselected at x, y and z, with five items visible per
	 * screen.
	 */
	private void adressChoice(final TextView textView){
		pwOptions=new OptionsPopupWindow(con);
		pwOptions.setPicker(options1Items, options2Items, options3Items, true);
		pwOptions.setSelectOptions(x, y, z);
		pwOptions.setItemLength(5);// 设置一屏内显示item条数
		pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2,int options3) {
				try{
					String tx = null;
					String town=options1Items.get(options1);
					province=town;
					city=options2Items.get(options1).get(option2);
					county="";
					// A city with no counties leaves county empty. For example, picking province 2
					// and city 0 with no counties shows "Province-City" and saves "" as
					// countycode.
					if(options3Items.get(options1).get(option2).size()!=0)
						 county=options3Items.get(options1).get(option2).get(options3);
					tx=(town+"-"+city+(county.length()>0?("-"+county):""));
					ShardPreferencesTool.saveshare(con, "province",town);
					ShardPreferencesTool.saveshare(con, "city",city);
					ShardPreferencesTool.saveshare(con, "county",county);
					// Storing the picked indices means the next picker opens at this selection.
					x=options1;
					y=option2;
					z=options3;
					ShardPreferencesTool.saveshare(con, "provincecode",options1Itemscode.get(options1));
					ShardPreferencesTool.saveshare(con, "citycode",options2Itemscode.get(options1).get(option2));
					ShardPreferencesTool.saveshare(con, "countycode",(county.length()!=0?options3Itemscode.get(options1).get(option2).get(options3):""));
					textView.setText(tx);
					textView.setVisibility(View.VISIBLE);
				}
				catch(Exception e){}
			}
		});
	}
	/**
	 * On a tap, item i is shown in textView. "男" or "女" is saved as sex; any other item is treated
	 * as income and saves title_moneycode[i], so for non-sex calls titles must be title_money.
	 */
	private void openSheet(FragmentActivity con,final TextView textView,final String...titles){
		ActionSheet menuView = new ActionSheet(con);
		menuView.setCancelButtonTitle("取消");// before add items
		menuView.addItems(titles);
		menuView.setItemClickListener(new ActionSheet.MenuItemClickListener() {
			@Override
			public void onItemClick(int itemPosition) {
				textView.setVisibility(View.VISIBLE);
				textView.setText(titles[itemPosition]);
				if("男".equals(titles[itemPosition])||"女".equals(titles[itemPosition]))ShardPreferencesTool.saveshare(Mlistadapter.this.con, "sex", titles[itemPosition]);
				else{
					// The field keeps the label, which may be "保密", while the preference gets the
					// code.
					income=titles[itemPosition];
					ShardPreferencesTool.saveshare(Mlistadapter.this.con, "income", title_moneycode[itemPosition]);
				}
			}
		});
		menuView.setCancelableOnTouchMenuOutside(true);
		menuView.showMenu();
	}
	/**
	 * Date picker limited to year, month and day, starting at today, with years from 1950 to the
	 * current year; a pick is formatted by getTime, shown and saved as "birthday".
	 */
	private void timeChoice(final TextView tvTime){
		pwTime = new TimePopupWindow(con, TimePopupWindow.Type.YEAR_MONTH_DAY);
		Date mdate=new Date();
		pwTime.setTime(mdate);
		Calendar c=Calendar.getInstance();
		pwTime.setRange(1950,c.get(Calendar.YEAR));
		pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				tvTime.setText(getTime(date));
				tvTime.setVisibility(View.VISIBLE);
				ShardPreferencesTool.saveshare(con, "birthday",getTime(date));
			}
		});
	}
	/**
	 * Avatar source sheet: item 0 picks from the gallery and any other item uses the camera. When
	 * permission is missing, only a request is made (code 115 or 116) and no picker starts here.
	 */
	private void openSheet(Activity activity,final String...titles){
		con.setTheme(R.style.ActionSheetStyleIOS7);
		ActionSheet menuView = new ActionSheet(activity);
		menuView.setCancelButtonTitle("取消");// before add items
		menuView.addItems(titles);
		// "selectresource" is saved as "1" as soon as the sheet opens, before any choice is made.
		ShardPreferencesTool.saveshare(con, "selectresource", "1");
		menuView.setItemClickListener(new ActionSheet.MenuItemClickListener() {
			@Override
			public void onItemClick(int itemPosition) {
				if (itemPosition == 0) {
					if( ContextCompat.checkSelfPermission(con,Manifest.permission.READ_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED){
						PermissionGen.with(con).addRequestCode(115).permissions(Manifest.permission.READ_EXTERNAL_STORAGE).request();
					}
					else{
						pickPhoto();
					}
				} else {
					if( ContextCompat.checkSelfPermission(con,Manifest.permission.CAMERA)!=PackageManager.PERMISSION_GRANTED){
						PermissionGen.with(con).addRequestCode(116).permissions(Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE).request();
					}
					else{
						selectPicFromCamera();
					}
				}
			}
		});
		menuView.setCancelableOnTouchMenuOutside(true);
		menuView.showMenu();
	}
	/**
	 * Tries ACTION_GET_CONTENT first; if no activity can handle it, falls back to ACTION_PICK on
	 * the MediaStore image collection, using the same request code.
	 */
	private void pickPhoto() {
		try {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
			intent.setType("image/*");
			con.startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			try {
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				con.startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
			} catch (Exception e2) {
				e.printStackTrace();
			}
		}
	}
	public static final int REQUEST_CODE_CAMERA = 18;
	public void selectPicFromCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 拍摄结果写入 clip_temp
			intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(Environment.getExternalStorageDirectory(),"clip_temp")));
		con.startActivityForResult(intent, REQUEST_CODE_CAMERA);
	}
	private String getTime(Date date) {//可根据需要自行截取数据显示
		// Zero-padded year-month-day, the same form that case 3 reads back from "birthday".
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}
	/**
	 * Offers two choices in a dialog; a tap only sets the text, without saving it or closing the
	 * dialog.
	 */
	public void b4click(final TextView value){
		AlertDialog.Builder builder=new AlertDialog.Builder(con);
		View view=LayoutInflater.from(con).inflate(R.layout.mypreferencelist_sex_item, null);
		RelativeLayout man=(RelativeLayout)view.findViewById(R.id.mylistsex_man);
		RelativeLayout woman=(RelativeLayout)view.findViewById(R.id.mylistsex_woman);
		builder.setView(view);
		man.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				value.setText("男");
			}
		});
		woman.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				value.setText("女");
			}
		});
		AlertDialog dialog=builder.create();
		dialog.show();
	}
	public void clearView(){
		// The popups are nulled so the next click builds new ones; isopen stays true, but clear
		// empties the lists until inIt runs again.
		if(pwTime!=null){
			pwTime.dismiss();
			pwTime=null;
		}
		if(pwOptions!=null){
			pwOptions.dismiss();
			pwOptions=null;
		}
		clear();
	}
	/**
	 * Caches a row's views once per inflated row.
	 */
	class Myhollder{
		TextView title,right,value;
		RelativeLayout list_rl_top;
		ToggleButton mine_switch;
		SimpleDraweeView mine_icon;
		Myhollder(View view){
			list_rl_top=(RelativeLayout)view.findViewById(R.id.list_rl_top);
			title=(TextView)view.findViewById(R.id.mytitle);
			right=(TextView)view.findViewById(R.id.myright);
			mine_switch=(ToggleButton)view.findViewById(R.id.mine_switch);
			value=(TextView)view.findViewById(R.id.myvalue);
			mine_icon=(SimpleDraweeView)view.findViewById(R.id.mine_icon_setting);
			// value starts hidden, and getView makes it visible again on each bind.
			value.setVisibility(View.GONE);
			// right shows a glyph from the bundled font asset, loaded again for every new row.
			right.setTypeface(Typeface.createFromAsset(con.getAssets(), "yanweiapp.ttf"));	
			right.setText("\ue637");
		}
	}
}
