/*
 * Backs a list whose row 0 shows the user's liked columns in a drag grid and whose later rows each
 * show one category of other columns in a grid. While ischange is true (edit mode), tapping a
 * liked item moves it back into its category list, and tapping a category item moves it into the
 * liked list. The category is found by matching the item's parent_id against the "_"-joined
 * "parent_idString" preference. returnBack leaves edit mode: addILike rebuilds the id string and
 * the JSON from data_like and saves them to preferences, then the ids go to MyHttp only if they
 * differ from "read_lanmu". The adapter fills its own lists from the constructor arguments, but
 * the item maps inside them are shared with the caller.
 */
package activity_reading;

import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevan.yourworld.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import listviewadapter.Read_Grid_Like_Adapter;
import listviewadapter.Read_Grid_Other_Adapter;

import belvonor.MyGridView;
import package_new.gridview_custom.DragGridView;

import tool.MyListViewAddGridView;
import tool.ShardPreferencesTool;
import tool.http_use.MyHttp;
import tool.http_use.gsonclass.systembaseinfoapi.RootBase;

public class Read_CliskAdapter extends BaseAdapter {

	private FragmentActivity con;
	private RootBase colums;
	/**
	 * Items shown in row 0. Each map is read for "id", "parent_id" and "title", and carries an
	 * "isdelete" flag that edit mode sets on every item.
	 */
	private List<Map<String, Object>> data_like = new ArrayList<Map<String, Object>>();
	/**
	 * One inner list per category row: index k backs row k+1 and is matched by index to
	 * colums.sys_columns and to the order of "parent_idString".
	 */
	private List<List<Map<String, Object>>> list = new ArrayList<List<Map<String,Object>>>();	
	private MyListViewAddGridView listview;
	int numgg=0;
	private Handler handler;
	/**
	 * True while in edit mode. Every item tap checks it, so taps outside edit mode do nothing.
	 */
	Boolean ischange=false;
	public Read_Grid_Like_Adapter like_adapter;
	private Typeface font;
	public String my_lanmu="";
	/**
	 * Static, so it is shared by all instances. addILike stores in it the "user_column2" value
	 * that was saved before the one it writes.
	 */
	public static String oldId="";
	/**
	 * Filled by addILike and compared with "read_lanmu" in returnBack to decide whether anything
	 * changed.
	 */
	String mylike_id="";
	
	public Read_CliskAdapter(List<Map<String, Object>> data_like,
			List<List<Map<String, Object>>> list, FragmentActivity con,Handler handler,RootBase colums,MyListViewAddGridView listview) {
		this.con=con;
		this.data_like.addAll(data_like);
		this.list.addAll(list);		
		this.handler=handler;	
		this.colums=colums;
		font = Typeface.createFromAsset(con.getAssets(), "yanweiapp.ttf");
		this.listview=listview;
	}
	
		@Override
		public int getCount() {
			// One extra row comes before the categories for the liked grid. For example, three
			// categories give four rows.
			return list.size()+1;
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(con);
			As holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.read_click_list_item, null);
				holder = new As(convertView,con);
				convertView.setTag(holder); 
			} else {
				holder = (As) convertView.getTag();
			}
			
			// Every bind resets visibility, adapters and listeners, because a recycled view may
			// last have shown the other kind of row.
			inIt(holder,position);
			return convertView;
		}
		private void inIt(final As holder,int point){
			if(point==0){
				holder.click_now.setVisibility(View.VISIBLE);
				holder.other_news.setVisibility(View.GONE);
				setAdapterfirst(holder,point);
			}else{
				holder.click_now.setVisibility(View.GONE);
				holder.other_news.setVisibility(View.VISIBLE);
				// Row point reads its title from sys_columns at point-1, the same index
				// setAdapterother uses in list.
				holder.click_title.setText(colums.sys_columns.get(point-1).title);
				setAdapterother(holder,point);
			}
			
		}
		private void setAdapterfirst(final As holder,int point){
			// A new adapter is built and the like_adapter field replaced each time row 0 is bound.
			like_adapter=new Read_Grid_Like_Adapter(con, data_like,this);
			holder.DragGridView.setAdapter(like_adapter);
			
			holder.read_like_tv.setTypeface(font);
			// The header button toggles edit mode. In edit mode it finishes through returnBack.
			// Otherwise it enters edit mode, stores "xiugai" 0 and marks every liked item isdelete
			// true before redrawing the grid.
			holder.read_like_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					if(ischange){
						returnBack();
						
					}else{
						ischange=true;
						holder.read_like_tv_word.setText("完成");
						holder.read_like_tv.setText("\ue620");
						ShardPreferencesTool.saveshare(con, "xiugai", 0);
						addIsDelete(true);
						like_adapter.notifyDataSetChanged();
					}
					
				}
			});
			setFirstOnclick(holder);
		}
		private void setFirstOnclick(final As holder){
			holder.DragGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The label text is used as the edit-mode test. When it is not yet "完成", the
					// long press enters edit mode and returns false, so the event is not reported
					// as consumed.
					if(!holder.read_like_tv_word.getText().equals("完成")){
						holder.DragGridView.getfirst(true);
						addIsDelete(true);
						like_adapter.notifyDataSetChanged();
						Read_CliskAdapter.this.notifyDataSetChanged();
						ShardPreferencesTool.saveshare(con, "xiugai", 0);
						holder.read_like_tv_word.setText("完成");
						holder.read_like_tv.setTypeface(font);
						holder.read_like_tv.setText("\ue620");
						ischange=true;
						return false;
					}
					return true;
				}
			});
			holder.DragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					if(ischange){
						firstRemove(position);
					}
				}
			});
		}
		
		private void firstRemove(int position){
			// The parts of "parent_idString" are in the same order as the category lists. For
			// "3_5_8" and an item whose parent_id is "5", num becomes 1 and the item goes to
			// list.get(1), shown in row 2.
			String tar[]=ShardPreferencesTool.getshare(con, "parent_idString", "").split("_");
			int num=-1;
			int numg=tar.length;
			
			// There is no break, so if a parent id occurs twice, the last match wins.
			for(int i=0;i<numg;i++){
				if((tar[i]).equals((String)(data_like.get(position).get("parent_id")))){
					num=i;
				}
			}
			// An item whose parent_id matches no part stays in the liked list unchanged.
			if(num!=-1){
				this.list.get(num).add(data_like.get(position));
				data_like.get(position).put("isdelete", false);
				data_like.remove(position);
				this.notifyDataSetChanged();
			}
		}
		
		private void setAdapterother(final As holder,final int point){
			// The grid adapter is built over the inner list itself, so removing from that list
			// changes what it shows once the list is redrawn.
			Read_Grid_Other_Adapter other_adapter=new Read_Grid_Other_Adapter(con, list.get(point-1));
			holder.read_hot_gv.setAdapter(other_adapter);
			holder.read_hot_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if(ischange){
						// The item is flagged isdelete, appended to the end of data_like and
						// removed from its category by position. One notify then redraws both the
						// liked row and this row.
						list.get(point-1).get(position).put("isdelete", true);
						data_like.add(list.get(point-1).get(position));
						list.get(point-1).remove(position);
						Read_CliskAdapter.this.notifyDataSetChanged();
					}
				}
			});
		}
		
		private static class As{

			public TextView read_like_tv_word;
			public TextView read_like_tv;
			/**
			 * read_like_tv_word, read_like_tv and read_like_ll are looked up in the activity, not
			 * in the row, so every holder refers to the same header views.
			 */
			private RelativeLayout read_like_ll;
			public LinearLayout click_now;
			private DragGridView DragGridView;
			public LinearLayout other_news;
			public TextView click_title;
			private MyGridView read_hot_gv;
		

			As(View view,FragmentActivity con){
				read_like_tv_word=(TextView)con.findViewById(R.id.read_like_tv_word);
				read_like_tv=(TextView)con.findViewById(R.id.read_like_tv);
				read_like_ll=(RelativeLayout)con.findViewById(R.id.read_like_ll);
				click_now=(LinearLayout)view.findViewById(R.id.click_now);
				DragGridView=(DragGridView)view.findViewById(R.id.DragGridView);
				other_news=(LinearLayout)view.findViewById(R.id.other_news);
				click_title=(TextView)view.findViewById(R.id.click_title);
				read_hot_gv=(MyGridView)view.findViewById(R.id.read_hot_gv);
			}
		}
		private void addIsDelete(boolean type){
			int num=data_like.size();
			for(int i=0;i<num;i++){
				data_like.get(i).put("isdelete", type);
			}
		}
		
		public void returnBack(){	
			
			// addILike must run first, because it refreshes mylike_id, which the comparison below
			// reads.
			addILike();
			
			TextView read_like_tv_word=(TextView)con.findViewById(R.id.read_like_tv_word);
			TextView read_like_tv=(TextView)con.findViewById(R.id.read_like_tv);
			addIsDelete(false);
			read_like_tv.setTypeface(font);
			ischange=false;
			// Only a changed id list is sent, and only then is "xiugai" stored as 1. When nothing
			// changed, message 0 is posted to the caller's handler instead.
			if(!mylike_id.equals(ShardPreferencesTool.getshare(con, "read_lanmu", ""))){
				this.notifyDataSetChanged();
				ShardPreferencesTool.saveshare(con, "xiugai", 1);
				// The request is made on the calling thread. sendHttp makes the same call on a new
				// thread.
				MyHttp.UserColumnsModifyAPI(handler, 2, mylike_id,ShardPreferencesTool.getshare(con, "openId", ""));
			}else{
				handler.sendEmptyMessage(0);
			}
		}
		
		/**
		 * Returns the fragment tagged "MainBarDown", or a new instance that has not been added if
		 * none exists.
		 */
		public Fragment getFragmentMainBarDown() {
			MainBarDown f = (MainBarDown) con.getSupportFragmentManager().
					findFragmentByTag(
							"MainBarDown"
							);
			
			if (f == null) {
				f = new MainBarDown();
			}
			return f;
		}
		private void sendHttp(final String ids){
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					MyHttp.UserColumnsModifyAPI(handler, 2, ids,ShardPreferencesTool.getshare(con, "openId", ""));
				}
			}).start();
		}
		
		
		/**
		 * Builds the saved column list. The id 2 entry is always emitted first, followed by the
		 * liked items in order. For liked ids 7 and 9 the result is mylike_id "2_7_9", and
		 * my_lanmu holds a "guide_columns" array of three objects: id 2, then 7, then 9.
		 */
		public String	addILike(){
			my_lanmu="";
			mylike_id="";
			int num = data_like.size();
			// the column with id 2 is always written first, so it is taken out of the liked list
			for(int i=0;i<num;i++){
				// Every id must parse as an integer, or parseInt throws before anything is saved.
				int j=Integer.parseInt(data_like.get(i).get("id").toString());
					if(j==2){
						// firstRemove moves the id 2 item back to its category, if its parent_id
						// matches. If it does not match, the item stays and its id is written
						// twice.
						firstRemove(i);
						break;
					}
			}
			num = data_like.size();
			// The loop runs num+1 times. At i=0 the fixed head is written, because mylike_id was
			// just cleared. Each i from 1 to num then appends data_like[i-1].
			for (int i = 0; i <=num; i++) {
				if (mylike_id.length() == 0) {
					mylike_id += "2";
					my_lanmu += "{\"guide_columns\":[{\"id\":\"" + 2
							 + "\",\"parent_id\":\"" + 0 + "\","
							+ "\"title\":\"推荐\"}";
				} else {
					mylike_id=mylike_id+"_"+data_like.get(i-1).get("id").toString();
					// If a field is missing, toString throws and the whole concatenation is
					// dropped. The id has already been added to mylike_id, though, so the two
					// outputs no longer match one to one.
					try{
					my_lanmu = my_lanmu + ",{\"id\":\""
							+ data_like.get(i-1).get("id").toString()
							 + "\",\"parent_id\":\""
							+ data_like.get(i-1).get("parent_id").toString()
							+ "\",\"title\":\""
							+ data_like.get(i-1).get("title").toString()
							+ "\"}";
							}catch(Exception e){
								
							}
				}
			}
			my_lanmu = my_lanmu + "]}";
			oldId=ShardPreferencesTool.getshare(con, "user_column2", "");
			ShardPreferencesTool.saveshare(con, "user_column2",my_lanmu);
			ShardPreferencesTool.saveshare(con, "new_id",mylike_id);
			// Without an openId, the JSON is also stored under "baseConfig2".
			if(ShardPreferencesTool.getshare(con, "openId", "").length()==0){
				ShardPreferencesTool.saveshare(con, "baseConfig2",my_lanmu);
			}
		return 	mylike_id;
		}
		public void update(){
			this.notifyDataSetChanged();
		}
}
