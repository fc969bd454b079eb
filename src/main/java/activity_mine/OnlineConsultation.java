/*
 * Runs a question-and-answer chat screen. Sending appends the user's text and a loading
 * placeholder reply to mDataArrays, then calls MyHttp.OnlineConsultation with the placeholder's
 * position. The handler reads that position back from the JSON reply and fills the placeholder in.
 * Every list change is followed by adapter.notifyDataSetChanged. onStart hides the activity's
 * down_fram bar and onDestroyView shows it again.
 */
package activity_mine;

import activity_mine.online.Enmessage;
import activity_mine.online.OnlineAdapter;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrevan.yourworld.R;

import java.util.ArrayList;
import java.util.List;

import tool.MyString;
import tool.ShardPreferencesTool;
import tool.http_use.JsonParser;
import tool.http_use.MyHttp;
import tool.http_use.gsonclass.onlineconsultation.RESULT;

//在线咨询
public class OnlineConsultation extends Fragment {
	private ListView mListView;
	private EditText mEditText;
	private TextView mTextView;

	private OnlineAdapter adapter;
	/**
	 * Type flags for Enmessage rows: true means received and false means sent. LOADING and
	 * UNLOADING likewise mark whether a placeholder is still awaiting its reply.
	 */
	private Boolean RECIVED = true;//消息接收
	private Boolean SEND = false;// 消息发送

	private Boolean LOADING = true;//正在输入动画中
	private Boolean UNLOADING = false;//动画结束


	/**
	 * Row positions double as request ids. This class only appends rows, so a stored position
	 * keeps pointing at its placeholder.
	 */
	private List<Enmessage> mDataArrays = new ArrayList<Enmessage>();


	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.mine_onlineconsultation_item, container,false);

		findView(v);
		inIt();

		return v;
	}

	private void findView(View v) {
		mListView = (ListView) v.findViewById(R.id.mine_onlineconsultation_list);
		mEditText = (EditText) v.findViewById(R.id.mine_onlineconsultation_ed);
		mTextView = (TextView) v.findViewById(R.id.mine_onlineconsultation_send);
		mTextView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "yanweiapp.ttf"));
		mTextView.setText("\ue61d");
	}

	private void inIt() {
		adapter = new OnlineAdapter(getActivity(), mDataArrays, mListView);
		mListView.setAdapter(adapter);
		mTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only empty input is rejected. A space-only entry passes here and reaches the
				// server as an empty query once send strips the spaces.
				if (mEditText.getText().length() > 0) {
					send(String.valueOf(mEditText.getText()));
				} else {
					Toast.makeText(getActivity(), "输入的长度不能为空！", Toast.LENGTH_SHORT).show();
				}
			}

		});
	}

	/**
	 * Both rows must be added before myHttp reads size()-1, so that the id sent is the
	 * placeholder's. Example: on an empty list the text lands at 0 and the placeholder at 1, so 1
	 * is sent. Only spaces are stripped, so "a b" is queried as "ab".
	 */
	private void send(String text) {
		packMessage("我", text, SEND, UNLOADING);
		packMessage("言味自动回复", "请耐心等候", RECIVED, LOADING);
		adapter.notifyDataSetChanged();
		hideKeyboard();
		myHttp( text.replaceAll(" ",""));
	}
	private void myHttp(String query) {
		MyHttp.OnlineConsultation(handler,0,mDataArrays.size()-1,query);
	}


	private void hideKeyboard() {// 隐藏软键盘
		// The hide call needs the window token of a focused view, so nothing happens when no view
		// has focus or the mode is already hidden.
		if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getActivity().getCurrentFocus() != null) {
				InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
				manager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	private void packMessage(String name, String text, Boolean type, Boolean isloading) {
		Enmessage message = new Enmessage();
		message.setName(name);
		message.setMessage(text);
		message.setType(type);
		message.setLoading(isloading);
		mDataArrays.add(message);
	}


	@Override
	public void onStart() {

		getActivity().findViewById(R.id.down_fram).setVisibility(View.GONE);
		getActivity().findViewById(R.id.mine_main_text).setPadding(0,0,0,0);
		ShardPreferencesTool.saveshare(getActivity(), MyString.BACKFRAGMENT,45);

		super.onStart();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Only what 0 is handled, which is the code myHttp passes. A reply that fails
			// CheckCode leaves the placeholder loading and the input untouched.
			if (msg.what == 0) {
				if (JsonParser.CheckCode((String) msg.obj)) {
					RESULT ROOT =JsonParser.rootOnlineConsultation((String)msg.obj);
					// The index is the position sent with the request. A null reply gets a fixed
					// fallback text, and the input box is cleared only here, after a checked
					// reply.
					int index =Integer.parseInt(ROOT.index);
					if (ROOT.reply!=null){
							mDataArrays.get(index).setMessage(ROOT.reply);//节点成功回复数据

					}else{
						mDataArrays.get(index).setMessage("暂无答案，请咨询人工服务。");//节点成功没有回复数据

					}
					mDataArrays.get(index).setLoading(UNLOADING);
					adapter.notifyDataSetChanged();
					mListView.setSelection(index);
					mEditText.setText("");
				}
			}
		}
	};

	private void sendMyHttp() {
		new Thread(new Runnable() {
			@Override
			public void run() {
			}
		}).start();
	}

	@Override
	public void onDestroyView() {

		getActivity().findViewById(R.id.down_fram).setVisibility(View.VISIBLE);

		int hight =getActivity().findViewById(R.id.down_fram).getHeight();
		getActivity().findViewById(R.id.mine_main_text).setPadding(0,0,0,hight);
		super.onDestroyView();
	}
}
