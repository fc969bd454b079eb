/*
 * Shows the chat conversation list: a fixed first entry, followed by conversations that have at
 * least one message and whose user name differs from the stored consumer_id, newest last message
 * first. The list is rebuilt and a new adapter set both when the view is created (through
 * findView) and again in every onStart. Refresh rebuilds the data and posts message 0 so the
 * handler calls notifyDataSetChanged on the handler's looper. setCheck clears the web view history
 * and forwards to the adapter's click.
 */
package activity_social;

import activity_social.chatting.ChatAllHistoryAdapter;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.zalrevan.yourworld.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import tool.AddFrament;
import tool.AddNewWebView;
import tool.ShardPreferencesTool;

public class Social_Text extends Fragment {
	private static final String TAG = "Social_Text";
	private Fragment fragment_YueQuan;
	View v;
	private ListView listView;
	private List<EMConversation> conversationList = new ArrayList<EMConversation>();
	private List<Map<String, Object>> list;
	private Map<String, Object> map;
	ChatAllHistoryAdapter chatAllHistoryAdapter;// 对话列表的ADAPTER
	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that
	 * constructs the fragment; Refresh uses it to update the adapter there.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				chatAllHistoryAdapter.notifyDataSetChanged();
				break;
			}
		}
	};

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.social_text_item, container, false);
		addMainBar(v);
		ShardPreferencesTool.saveshare(getActivity(), "backfragment",
				0);// 设置返回的第一个页面
		findView(v);
		return v;
	}
	@Override
	public void onStart() {
		inIt();
		super.onStart();
	}
	public void setCheck() {
		AddNewWebView.ClearHistoryURL();
		chatAllHistoryAdapter.click();
	}
	// 圈友
	public Fragment getFragment_YueQuan() {
		return fragment_YueQuan == null ? new YueQuan() : fragment_YueQuan;
	}
	// -------检测最近会话的数据------------------------
	private List<EMConversation> loadConversationsWithRecentChat() {
		List<EMConversation> List = new ArrayList<EMConversation>();
		try {
			Hashtable<String, EMConversation> conversations = EMChatManager
					.getInstance().getAllConversations();
			 List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
				List<String> lsit1=new ArrayList<String>();
				// Hashtable methods lock on the table itself, so holding that lock while iterating
				// keeps other threads from changing it mid-loop.
				synchronized (conversations) {
					for (EMConversation conversation : conversations.values()) {					
						if (conversation.getAllMessages().size() != 0 && !conversation.getUserName().equals(ShardPreferencesTool.getshare(getActivity(), "consumer_id", ""))) {
							sortList.add(new Pair<Long, EMConversation>(conversation
									.getLastMessage().getMsgTime(), conversation));							
						}
					}
				}
				try {
					sortConversationByLastChatTime(sortList);
				} catch (Exception e) {
					e.printStackTrace();
				}
				for (Pair<Long, EMConversation> sortItem : sortList) {
					List.add(sortItem.second);						
				}
		} catch (Exception e) {
		}
		return List;
	}
	private Boolean check(List<String> data, String id) {
		// Returns true if any entry equals id ignoring case; it scans all entries even after a
		// match.
		int num=data.size();
		Boolean flag=false;
		for (int i = 0; i < num; i++) {
			if(data.get(i).equalsIgnoreCase(id)){
				flag=true;
			}
		}
		return flag;
	}
	private void sortConversationByLastChatTime(
			List<Pair<Long, EMConversation>> conversationList) {
		Collections.sort(conversationList,
				new Comparator<Pair<Long, EMConversation>>() {
					@Override
					public int compare(Pair<Long, EMConversation> con1,
							Pair<Long, EMConversation> con2) {
						// Sorts by timestamp descending: times 500 and 900 put the 900
						// conversation first; equal times return 0, so Collections.sort, being
						// stable, keeps their current order.
						if (con1.first.longValue() == con2.first.longValue()) {
							return 0;
						} else if (con2.first > con1.first) {
							return 1;
						} else {
							return -1;
						}
					}
				});
	}
	private void addMainBar(View v) {
		AddFrament AF = new AddFrament();
		AF.ShowFrament(getActivity(), R.id.social_bar, new Social_Main_Bar());
	}
	private void findView(View v) {
		listView = (ListView) v.findViewById(R.id.social_text_listview);
		listView.setDividerHeight(3);// 线条的高度
		listView.setDivider(new ColorDrawable(0xfff0f0f0));
		inIt();// 初始化内容
	}
	private void inIt() {//初始化	
		addDate();//添加内容
		// The adapter holds conversationList itself, so later changes from addDate show up after
		// notifyDataSetChanged.
		chatAllHistoryAdapter = new ChatAllHistoryAdapter(getActivity(), 1,
				conversationList, ShardPreferencesTool.getshare(getActivity(), "consumer_id", ""));
		listView.setAdapter(chatAllHistoryAdapter);//加载数据
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	private void addDate() {
		// Clearing first keeps repeated calls from onStart and Refresh from stacking duplicates.
		conversationList.clear();
		// This fixed entry always occupies index 0, so real conversations start at index 1.
		conversationList.add(new EMConversation(""));// 这个是加入的第一个群聊
		try {
			conversationList.addAll(loadConversationsWithRecentChat());// 把数据加入昵容
		} catch (Exception e) {
		}

	}

	public void Refresh() {
		try {
			addDate();
		} catch (Exception e) {
		}
		handler.sendEmptyMessage(0);
	}
	
}
