/*
 * Fragment that edits the user's reading column selection. On creation it hides down_fram, stores
 * 2 under "backfragment" and builds two data sets. The first is the user's chosen columns, taken
 * from AppWord.data_title without its first entry. The second is, for each system column parsed
 * from the saved "baseConfig" JSON, the categories not already chosen and whose id is not 2. Both
 * go to Read_CliskAdapter2 together with a Handler. A message with what 2 handles a save result
 * and then posts 0, which switches back to MainBarDown, shows the frame again, hides the keyboard
 * and clears the data. reBackThis rebuilds everything when the fragment is shown again.
 */
package activity_reading;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tool.AddFrament;
import tool.MyListViewAddGridView;
import tool.ShardPreferencesTool;
import tool.http_use.JsonParser;
import tool.http_use.gsonclass.systembaseinfoapi.RootBase;

public class BarDown_Button_Click2 extends Fragment implements View.OnClickListener{
	MyListViewAddGridView listview_click;
    public List<Map<String, Object>> data_like;
    List<List<Map<String, Object>>> list;
    Read_CliskAdapter2 adapter;
    RelativeLayout click_button_rl;
    TextView click_button;
    RootBase colums;
    /**
     * Scratch result for checkId, overwritten on every call.
     */
    Boolean flag=true;
    @Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.bardown_button_click_item2, container, false);
        getActivity().findViewById(R.id.down_fram).setVisibility(View.GONE);
        ShardPreferencesTool.saveshare(getActivity(), "backfragment", 2);
        // Order matters: findView must run first because inItThis and setListAdapter use the views
        // it looks up.
        findView(v);
        inItThis(v);
		setListAdapter();
		return v;
	}
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Restores the back marker and the hidden frame and rebuilds the data before asking the
     * adapter to update.
     */
    public void reBackThis(){
        ShardPreferencesTool.saveshare(getActivity(), "backfragment", 2);
        getActivity().findViewById(R.id.down_fram).setVisibility(View.GONE);
        getDate();
        adapter.update();
    }
    private void findView(View v){
    	listview_click=(MyListViewAddGridView)v.findViewById(R.id.listview_click);
        click_button=(TextView)v.findViewById(R.id.click_button);
        click_button_rl=(RelativeLayout)v.findViewById(R.id.click_button_rl);
    }
    private void inItThis(View v){
        click_button_rl.setOnClickListener(this);
    }
    private void setListAdapter(){
        getDate();
        adapter=new Read_CliskAdapter2(data_like,list,getActivity(),handler,colums,listview_click);
        listview_click.setAdapter(adapter);
    }
    private void getDate(){
        // The column tree is re-parsed from the saved "baseConfig" string each time, with an empty
        // string as the default.
        colums= JsonParser.SystemBaseInfoAPI(ShardPreferencesTool.getshare(getActivity(),"baseConfig",""));
        data_like=null;
        data_like=new ArrayList<>();
        // The chosen columns are copied into a new list, so removing the first entry below leaves
        // AppWord.data_title unchanged.
        if(AppWord.data_title!=null&&AppWord.data_title.size()>0) data_like.addAll(AppWord.data_title);
        // getOldId receives the full list, first entry included, and the joined ids are saved
        // under "read_lanmu".
        String read_old_id=getOldId(AppWord.data_title);
        ShardPreferencesTool.saveshare(getActivity(), "read_lanmu", read_old_id);
        if(data_like.size()!=0){
        	data_like.remove(0);//去掉第一个
        }

        list=new ArrayList<>();
        int num=0;
        // The key is cleared first and rewritten after the loop. For system columns with ids 3 and
        // 7 the saved value is "3_7_", with a trailing underscore.
        ShardPreferencesTool.saveshare(getActivity(), "parent_idString","");
        String parent_idString="";
        num=colums.sys_columns.size();
        for(int j=0;j<num;j++){
            parent_idString+=colums.sys_columns.get(j).id+"_";
            list.add(getData_list(j));
        }
    ShardPreferencesTool.saveshare(getActivity(), "parent_idString",parent_idString);
    }
    /**
     * Joins the "id" values with underscores and no trailing one: ids 1, 4 and 9 give "1_4_9", and
     * an empty list gives "".
     */
    private String getOldId(List<Map<String, Object>> list) {
        int num=list.size();
        String mylike_id="";
        for(int i=0;i<num;i++){
            if(i==0){
                mylike_id+=list.get(i).get("id").toString();
            }else{
                mylike_id+="_"+list.get(i).get("id").toString();
            }
        }
        return mylike_id;
    }
    /**
     * Builds the rows for one system column: each category that passes checkId becomes a map with
     * id, title and parent_id, and the rest are skipped.
     */
    private List<Map<String, Object>> getData_list(int position){
        List<Map<String, Object>> data_hot=new ArrayList<>();
		Map<String, Object> map;
		int size=colums.sys_columns.get(position).category.size();
		for(int i=0;i<size;i++){
			if(colums.sys_columns.get(position).category.size()!=0&&checkId(colums.sys_columns.get(position).category.get(i).id)){
				map = new HashMap<>();
				map.put("id", colums.sys_columns.get(position).category.get(i).id);
				map.put("title", colums.sys_columns.get(position).category.get(i).title);
				map.put("parent_id", colums.sys_columns.get(position).category.get(i).parent_id);
				data_hot.add(map);
			}
		}
        return data_hot;
    }

    /**
     * Ids are compared as integers, so a non-numeric id throws NumberFormatException. When
     * data_like is empty the loop never runs and only the id 2 check applies.
     */
    private Boolean checkId(String id) {
        int num=data_like.size();
        // Returns true only when the id is not 2 and is not among data_like's ids. For id "5" with
        // chosen ids 3 and 5, the first pass sets true and the second matches and returns false.
        flag=Integer.parseInt(id.toString())!=2;
        for(int i=0;i<num;i++){
            if(Integer.parseInt(id.toString())==Integer.parseInt(data_like.get(i).get("id").toString())){
                flag=false;
                break;
            }else if(Integer.parseInt(id.toString())==2){
                flag= false;
                break;
            }else {
                flag=true;
            }
        }
        return flag;
    }

    @Override
    public void onClick(View v) {
        // Only the bottom button is handled, and it hands control to the adapter's returnBack.
        switch (v.getId()){
            case R.id.click_button_rl:
                adapter.returnBack();
                break;
        }
    }

    /**
     * what 2 handles a save result and what 0 returns to the main view; what 1 does nothing.
     */
    private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			FragmentManager FM=getActivity().getSupportFragmentManager();
			if(msg.what==2){
                // A save counts as successful only when a response string is present and passes
                // JsonParser.CheckCode; MainBarDown then reloads using "user_column2".
                if(msg.obj!=null&& JsonParser.CheckCode((String) msg.obj)){
    				((MainBarDown)FM.findFragmentByTag("MainBarDown")).reback(null,null,"user_column2");
                }else{
                    // On failure with a saved openId, baseConfig2 is cleared, user_column2 is
                    // reset to Read_CliskAdapter2.oldId and a failure toast is shown. Without an
                    // openId, MainBarDown reloads using "baseConfig2" instead.
                    String uid= ShardPreferencesTool.getshare(getActivity(), "openId","");
                    if(uid.length()!=0){
                        ShardPreferencesTool.saveshare(getActivity(), "baseConfig2", "");
                        ShardPreferencesTool.saveshare(getActivity(), "user_column2", Read_CliskAdapter2.oldId);
                        Toast.makeText(getActivity(), "操作失败！", Toast.LENGTH_SHORT).show();
                    }else{
                        ((MainBarDown)FM.findFragmentByTag("MainBarDown")).reback(null,null,"baseConfig2");
                    }
                }
                // 0 is posted whatever the result, so the view switches back even after a failed
                // save.
                handler.sendEmptyMessage(0);
			}else if(msg.what==0){
				// Replaces the fragment tagged BarDown_Button_Click with MainBarDown inside
				// reading_bar_down.
				new AddFrament().switchContent(getActivity(),R.id.reading_bar_down, FM.findFragmentByTag("BarDown_Button_Click"), FM.findFragmentByTag("MainBarDown"), "MainBarDown");
                getActivity().findViewById(R.id.down_fram).setVisibility(View.VISIBLE);
                try {
                    // getCurrentFocus may be null when no view has focus; the NullPointerException
                    // is caught and the keyboard is simply left as it is.
                    InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(getActivity().getCurrentFocus().getApplicationWindowToken(), 0);//强制隐藏键盘
                }catch (NullPointerException e){}
				AppWord.ischangeend=true;
                // The data is cleared after switching back, so the adapter shows empty lists until
                // reBackThis rebuilds them.
                data_like.clear();
                list.clear();
				adapter.update();
			}else if(msg.what==1){
			}
		}
	};

}
