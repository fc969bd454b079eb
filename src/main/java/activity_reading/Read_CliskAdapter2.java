/*
 * Same two-panel column editor, built on DragAdapter and OtherAdapter, with edit mode held in the
 * global AppWord.ischange. Binding row 0 enters edit mode at once and records that row's holder in
 * currentHolder, which mhandler and returnBack later use. mhandler sets the icon glyph on message
 * 0, and on any other message performs a click on the header button. DragGrid is given this
 * handler. Header taps in edit mode call returnBack at most once per two seconds. After saving,
 * returnBack detaches the header listener and may ask the activity to show its bottom bar. update
 * leaves edit mode and resets the header.
 */
package activity_reading;

import activity_main.Main_InterFace;

import activity_reading.adapter.DragAdapter;
import activity_reading.adapter.OtherAdapter;
import activity_reading.view.DragGrid;
import activity_reading.view.OtherGridView;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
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

import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tool.MyListViewAddGridView;
import tool.ShardPreferencesTool;
import tool.http_use.MyHttp;
import tool.http_use.gsonclass.systembaseinfoapi.RootBase;

public class Read_CliskAdapter2 extends BaseAdapter {

	private FragmentActivity con;
	private RootBase colums;
	private List<Map<String, Object>> data_like = new ArrayList<Map<String, Object>>();
	private List<List<Map<String, Object>>> list = new ArrayList<List<Map<String,Object>>>();	
	private MyListViewAddGridView listview;
	private Handler handler;
	public DragAdapter like_adapter;
	private Typeface font;
	public String my_lanmu="";
	public static String oldId="";
	String mylike_id="";
	/**
	 * Set each time row 0 is bound. mhandler's non-zero branch and returnBack both dereference it,
	 * so they rely on row 0 having been bound.
	 */
	private As currentHolder;
	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that builds
	 * the adapter.
	 */
	private Handler mhandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==0){
				TextView read_like_tv=(TextView)con.findViewById(R.id.read_like_tv);
				read_like_tv.setTypeface(font);
				read_like_tv.setText("\ue620");
					
			}else{
				// Performing the click runs whichever listener setAdapterfirst installed on the
				// header button.
				currentHolder.read_like_ll.callOnClick();
			}
		}
	};
	public Read_CliskAdapter2(List<Map<String, Object>> data_like,
			List<List<Map<String, Object>>> list, FragmentActivity con,Handler handler,RootBase colums,MyListViewAddGridView listview) {
		this.con=con;
		this.data_like.addAll(data_like);
		this.list.addAll(list);		
		this.handler=handler;	
		this.colums=colums;
		this.listview=listview;
		font = Typeface.createFromAsset(con.getAssets(), "yanweiapp.ttf");
	}
	
		@Override
		public int getCount() {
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
				// Inflates the second row layout. The holder logic is otherwise the same as in
				// Read_CliskAdapter.
				convertView = inflater.inflate(R.layout.read_click_list_item2, null);
				holder = new As(convertView,con);
				convertView.setTag(holder); 
			} else {
				holder = (As) convertView.getTag();
			}
			
			inIt(holder,position);
			return convertView;
		}
		private void inIt(final As holder,int point){
			if(point==0){
				holder.click_now.setVisibility(View.VISIBLE);
				holder.other_news.setVisibility(View.GONE);	
				currentHolder=holder;
				setAdapterfirst(point);
			}else{
				holder.click_now.setVisibility(View.GONE);
				holder.other_news.setVisibility(View.VISIBLE);
				holder.click_title.setText(colums.sys_columns.get(point-1).title);
				setAdapterother(holder,point);
			}
			
		}
		private void setAdapterfirst(int point){
			like_adapter=new DragAdapter(con, data_like);
			currentHolder.DragGridView.setAdapter(like_adapter);
	
			// Binding row 0 always switches to edit mode. It sets the texts, stores "xiugai" 0,
			// flags all liked items and posts message 0 for the glyph.
			currentHolder.click_title.setText("编辑");
			AppWord.ischange=true;
			currentHolder.read_like_tv_word.setText("完成");
			ShardPreferencesTool.saveshare(con, "xiugai", 0);
			addIsDelete(true);
			mhandler.sendEmptyMessage(0);
			like_adapter.notifyDataSetChanged();
			currentHolder.read_like_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// While AppWord.ischangeend is true, a tap calls returnBack and clears the
					// flag. Every tap in edit mode, ignored ones too, schedules the flag to be set
					// back true 2000 ms later.
					if(AppWord.ischange){
						// ignore repeated taps for two seconds
						if(AppWord.ischangeend){
							AppWord.ischangeend=false;
							returnBack();
						}
						handler.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								AppWord.ischangeend=true;
							}
						}, 2000);
					}else{
						AppWord.ischange=true;
						currentHolder.read_like_tv_word.setText("完成");
						ShardPreferencesTool.saveshare(con, "xiugai", 0);
						addIsDelete(true);
						mhandler.sendEmptyMessage(0);
						like_adapter.notifyDataSetChanged();
					}
					
				}
			});
			setFirstOnclick(currentHolder);
		}
		private void setFirstOnclick(final As holder){
			currentHolder.DragGridView.setOnItemClickListenerneed(mhandler,holder.read_like_tv_word);
			currentHolder.DragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if(AppWord.ischange){
						// The tapped map comes from the grid's adapter, and its non-null value
						// selects the DragAdapter branch of firstRemove.
						Map<String, Object> channel = ((DragAdapter) parent.getAdapter())
								.getItem(position);
						firstRemove(position,channel);
					}
				}
			});
		}
		
		/**
		 * channel picks the removal path. A non-null channel has like_adapter remove the item by
		 * position. addILike passes null, and then the item is removed from data_like directly. In
		 * both paths the map is first appended to its category list, matched by parent_id as in
		 * Read_CliskAdapter.
		 */
		private void firstRemove(int position,Map<String, Object> channel){
			String tar[]=ShardPreferencesTool.getshare(con, "parent_idString", "").split("_");
			int num=-1;
			int numg=tar.length;
			
			for(int i=0;i<numg;i++){
				if((tar[i]).equals((String)(data_like.get(position).get("parent_id")))){
					num=i;
				}
			}
			// No matching parent id leaves both lists unchanged.
			if(num!=-1){
				if (channel != null) {
					list.get(num).add(data_like.get(position));
					Read_CliskAdapter2.this.notifyDataSetChanged();
					data_like.get(position).put("isdelete", false);
					like_adapter.setRemove(position);
					like_adapter.remove();
				}else{
					list.get(num).add(data_like.get(position));
					data_like.get(position).put("isdelete", false);
					data_like.remove(position);
					this.notifyDataSetChanged();
				}
			}
		}
		
		private void setAdapterother(final As holder,final int point){
			OtherAdapter other_adapter=new OtherAdapter(con, list.get(point-1));
			holder.read_hot_gv.setAdapter(other_adapter);
			holder.read_hot_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					if(AppWord.ischange){
					Map<String, Object> channel = ((OtherAdapter) parent.getAdapter())
							.getItem(position);
					// The tapped map is handed to like_adapter.addItem, not added to data_like
					// here, and is then removed from this category by position.
					like_adapter.setVisible(true);
					like_adapter.addItem(channel);
					like_adapter.notifyDataSetChanged();
					list.get(point-1).get(position).put("isdelete", true);
					
					list.get(point-1).remove(position);
					Read_CliskAdapter2.this.notifyDataSetChanged();
					}
				}
			});
		}
		
		
		/**
		 * Not static, so the constructor can use the adapter's font. Building each holder also
		 * resets the shared header glyph.
		 */
		private class As{

			public TextView read_like_tv_word;
			public TextView read_like_tv;
			private RelativeLayout read_like_ll;
			public LinearLayout click_now;
			private DragGrid DragGridView;
			public LinearLayout other_news;
			public TextView click_title;
			private OtherGridView read_hot_gv;
		

			As(View view,FragmentActivity con){
				read_like_tv_word=(TextView)con.findViewById(R.id.read_like_tv_word);
				read_like_tv=(TextView)con.findViewById(R.id.read_like_tv);
				read_like_ll=(RelativeLayout)con.findViewById(R.id.read_like_ll);
				click_now=(LinearLayout)view.findViewById(R.id.click_now);
				DragGridView=(DragGrid)view.findViewById(R.id.DragGridView);
				other_news=(LinearLayout)view.findViewById(R.id.other_news);
				click_title=(TextView)view.findViewById(R.id.click_title);
				read_hot_gv=(OtherGridView)view.findViewById(R.id.read_hot_gv);
				read_like_tv.setTypeface(font);
				read_like_tv.setText("\ue60d");	
			}
		}
		/**
		 * Sets the same isdelete value on every liked map.
		 */
		public void addIsDelete(boolean type){
			int num=data_like.size();
			for(int i=0;i<num;i++){
				data_like.get(i).put("isdelete", type);
			}
		}
		
		public void returnBack(){	
			
			addILike();
			TextView read_like_tv_word=(TextView)con.findViewById(R.id.read_like_tv_word);
			TextView read_like_tv=(TextView)con.findViewById(R.id.read_like_tv);
			addIsDelete(false);
			if(!mylike_id.equals(ShardPreferencesTool.getshare(con, "read_lanmu", ""))){
				this.notifyDataSetChanged();
				ShardPreferencesTool.saveshare(con, "xiugai", 1);
				MyHttp.UserColumnsModifyAPI(handler, 2, mylike_id,ShardPreferencesTool.getshare(con, "openId", ""));
			}else{
				handler.sendEmptyMessage(0);
			}
			// After this, header taps do nothing until row 0 is bound again and installs a new
			// listener.
			currentHolder.read_like_ll.setOnClickListener(null);
			
			// The activity is cast to Main_InterFace, so it must implement that interface or this
			// throws ClassCastException.
			if(((Main_InterFace)con).isYingCang()){
				((Main_InterFace)con).xianShiDiBu();
			}
		}
		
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
		 * Same string building as in Read_CliskAdapter. For liked ids 4 and 6 it yields mylike_id
		 * "2_4_6", with the id 2 entry written first. Any liked id 2 item is moved out through
		 * firstRemove with a null channel.
		 */
		public String	addILike(){
			my_lanmu="";
			mylike_id="";
			int num = data_like.size();
			// the column with id 2 is always written first, so it is taken out of the liked list
			for(int i=0;i<num;i++){
				// Every id must parse as an integer.
				int j=Integer.parseInt(data_like.get(i).get("id").toString());
					if(j==2){
						firstRemove(i,null);
						break;
					}
			}
			num = data_like.size();
			for (int i = 0; i <=num; i++) {
				if (mylike_id.length() == 0) {
					mylike_id += "2";
					my_lanmu += "{\"guide_columns\":[{\"id\":\"" + 2
							 + "\",\"parent_id\":\"" + 0 + "\","
							+ "\"title\":\"推荐\"}";
				} else {
					mylike_id=mylike_id+"_"+data_like.get(i-1).get("id").toString();
					// A missing field makes toString throw, and the entry is left out of my_lanmu
					// while its id stays in mylike_id.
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
			// The previous "user_column2" value is kept in the static oldId before it is
			// overwritten.
			oldId=ShardPreferencesTool.getshare(con, "user_column2", "");
			ShardPreferencesTool.saveshare(con, "user_column2",my_lanmu);
			ShardPreferencesTool.saveshare(con, "new_id",mylike_id);
			if(ShardPreferencesTool.getshare(con, "openId", "").length()==0){
				ShardPreferencesTool.saveshare(con, "baseConfig2",my_lanmu);
			}
		return 	mylike_id;
		}
		
		/**
		 * Leaves edit mode from outside the adapter. It clears every isdelete flag, restores the
		 * header glyph and the "编辑" label, and clears AppWord.ischange before redrawing the list.
		 */
		public void update(){
			TextView read_like_tv_word=(TextView)con.findViewById(R.id.read_like_tv_word);
			TextView read_like_tv=(TextView)con.findViewById(R.id.read_like_tv);
			addIsDelete(false);
			read_like_tv.setTypeface(font);
			read_like_tv.setText("\ue60d");
			read_like_tv_word.setText("编辑");
			AppWord.ischange=false;
			this.notifyDataSetChanged();
		}
}
