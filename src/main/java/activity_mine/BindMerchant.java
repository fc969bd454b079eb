package activity_mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.zalrevan.yourworld.R;

import tool.MyString;
import tool.ShardPreferencesTool;
import tool.http_use.JsonParser;
import tool.http_use.MyHttp;

/**
 * Binds the user to a merchant given by name.
 */
public class BindMerchant extends Fragment {
	private EditText name;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		MyMineBarChange.setBar(getActivity(), View.VISIBLE, "绑定商家", 0);
		View v = inflater.inflate(R.layout.mine_bind_merchant, container, false);
		name = (EditText) v.findViewById(R.id.bindmerchant_name);
		v.findViewById(R.id.bindmerchant_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String s = name.getText().toString().trim();
				if (s.length() == 0) {
					Toast.makeText(getActivity(), "请输入商家名称", Toast.LENGTH_SHORT).show();
					return;
				}
				MyHttp.BindBusiness(handler, 0, s);
			}
		});
		return v;
	}

	@Override
	public void onStart() {
		// 42: back returns to Mine_Main_Text.
		ShardPreferencesTool.saveshare(getActivity(), MyString.BACKFRAGMENT, 42);
		super.onStart();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (getActivity() == null) {
				return;
			}
			if (msg.what == 0 && JsonParser.CheckCode((String) msg.obj)) {
				Toast.makeText(getActivity(), "绑定成功！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getActivity(), "绑定失败！", Toast.LENGTH_SHORT).show();
			}
		}
	};
}
