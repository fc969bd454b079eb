/*
 * Shows the phone-credit amounts that can be bought with points, lets the user pick one and enter
 * a phone number, then sends the exchange through a chain of requests that all report back to one
 * Handler. The handler treats message 124 as the face-value list, 125 as an order reply and 126 as
 * an exchange result. The list reply fills huaFeiRoot and userS, which the grid adapter and the
 * click checks both read. Tapping a cell records its index in youbiao, and the confirm button
 * later uses that index and the typed number. A confirm dialog must be accepted before getChongZhi
 * is called.
 */
package belvonor;

import activity_login.BaseActivity;
import activity_login.Login;
import activity_login.UserXieyi;

import activity_mine.FaceValueRemark;
import activity_mine.HuaFeiRoot;

import activity_shopping.DeviceComfig;
import activity_shopping.OrderInfoRemark;
import activity_shopping.OrderInfoRoot;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrevan.yourworld.R;

import java.util.ArrayList;
import java.util.List;

import tool.ShardPreferencesTool;
import tool.http_use.JsonParser;
import tool.http_use.MyHttp;

public class Score_Duihuan_Huafei extends BaseActivity {

	private TextView score_sure_duihuan;
	private TextView mine_score;
	private TextView ruhe_get_score;
	private MyGridView gvScore;
	private HuaFeiRoot huaFeiRoot;
	private TextView duiHuanLeft;
	/**
	 * Point balance parsed from huaFeiRoot.userScore; each entry's score is compared against it to
	 * colour cells and to allow selection.
	 */
	private int userS;
	private EditText etShuru;
	private String haoMa = "";

	private DeviceComfig deviceDialog;
	/**
	 * Score text of the last tapped entry, parsed to an int for the balance checks.
	 */
	private String mianE = "";
	/**
	 * Index into huaFeiRoot.face_value of the chosen entry, with -1 meaning none. The adapter
	 * highlights this cell and the confirm dialog reads it.
	 */
	private int youbiao = -1;

	private int colorQianLan;

	private int colorGrey;

	/**
	 * Dispatches on msg.what and expects msg.obj to hold the response text in every handled case.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 124:// 话费页面
				Log.e("TAG", "返回Json：" + msg.obj.toString());
				try {
					// If parsing fails or userScore is not an integer, the handler returns before
					// super.handleMessage, and the score label and grid keep their previous
					// content.
					huaFeiRoot = JsonParser.getHuaFeiYeMian(msg.obj.toString());
					userS = Integer.parseInt(huaFeiRoot.userScore);

				} catch (Exception e) {
					return;
				}
				mine_score.setText(userS + "");
				if (huaFeiRoot != null) {
					// Only a non-empty face-value list has its first entry logged.
					if (huaFeiRoot.face_value != null && !huaFeiRoot.face_value.isEmpty())
						Log.e("TAG",
								"你可能为空？："
										+ huaFeiRoot.face_value.get(0).phoneBill);
					// A new adapter and a new click listener are built on every list reply. The
					// listener captures this adapter so that notifyDataSetChanged redraws the
					// highlight.
					final HuaFeiAdapter adapter = new HuaFeiAdapter(
							Score_Duihuan_Huafei.this, huaFeiRoot.face_value);
					gvScore.setAdapter(adapter);
					gvScore.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							mianE = huaFeiRoot.face_value.get(position).score;
							// Example: userS 500 and entry score "1000" opens the
							// insufficient-points dialog, while score "300" goes on to the login
							// check.
							if (userS < Integer.parseInt(mianE)) {
								new ScoreBuzuDialog(Score_Duihuan_Huafei.this)
										.show();
							} else {
								// A non-empty stored openId counts as logged in. Without it,
								// isviewonclick is saved as 1 and the Login screen opens instead
								// of selecting the cell.
								if (ShardPreferencesTool.getshare(
										Score_Duihuan_Huafei.this, "openId", "")
										.length() > 0) {

									if (!TextUtils.isEmpty(mianE)) {
										if (userS >= Integer.parseInt(mianE)) {
											youbiao = position;
											adapter.notifyDataSetChanged();
										} else {
											Toast.makeText(
													Score_Duihuan_Huafei.this,
													"您的积分不足", Toast.LENGTH_SHORT)
													.show();

										}

									}
								} else {
									Intent i = new Intent(
											Score_Duihuan_Huafei.this,
											Login.class);
									ShardPreferencesTool.saveshare(
											Score_Duihuan_Huafei.this,
											"isviewonclick", 1);
									startActivity(i);
								}
							}
						}
					});
				}
				break;
			case 125:// 获取订单号
				Log.e("TAG", "125返回:" + msg.obj.toString());

				OrderInfoRoot odroot = JsonParser.getDingDanNum(msg.obj
						.toString());
				if (odroot == null) {
					Log.e("TAG", "odroot为空");
				} else {
					OrderInfoRemark remark = odroot.orderInfo;
					if (remark != null) {
						Log.e("TAG", "order_sn:" + remark.order_sn);
						// If orderInfo is null no exchange request is sent.
						String order = odroot.orderInfo.order_sn;
						// The order number from this reply is passed straight on as the exchange
						// request; a null order info stops the chain here.
						MyHttp.getDuiHuan(handler, order);
					}

				}

				break;
			case 126:// 兑换账号
				Log.e("TAG", "126返回:" + msg.obj.toString());
				String zhuangTai = JsonParser.getOrderSuccess(msg.obj
						.toString()).msg;
				// Reloads the list after an exchange result so that the balance, colours and grid
				// match the server again.
				getHuaFeiHttp();
				Toast.makeText(Score_Duihuan_Huafei.this, zhuangTai,
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_score_duihuan);
		initView();
	}

	private void initView() {
		colorQianLan = getResources().getColor(R.color.zilan);
		colorGrey = getResources().getColor(R.color.score_gray);
		score_sure_duihuan = (TextView) findViewById(R.id.score_sure_duihuan);
		ruhe_get_score = (TextView) findViewById(R.id.ruhe_get_score);
		mine_score = (TextView) findViewById(R.id.mine_score);
		etShuru = (EditText) findViewById(R.id.et_shuru);
		gvScore = (MyGridView) findViewById(R.id.gv_score);
		duiHuanLeft = (TextView) findViewById(R.id.duihuan_left);

		// Draws the back control as a glyph from an icon font in assets; tapping it closes the
		// screen.
		duiHuanLeft.setTypeface(Typeface.createFromAsset(getAssets(),
				"yanweiapp.ttf"));
		duiHuanLeft.setText("\ue618");

		duiHuanLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Score_Duihuan_Huafei.this.finish();
			}
		});

		ruhe_get_score.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Score_Duihuan_Huafei.this,
						UserXieyi.class);
				intent.putExtra("isuser_xieyi", 1);
				startActivity(intent);
			}
		});

		score_sure_duihuan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Confirming requires a tapped entry first; youbiao stays -1 until a cell passes
				// the balance and login checks.
				if (youbiao == -1) {
					Toast.makeText(Score_Duihuan_Huafei.this, "你还没有选择兑换的话费面额",
							Toast.LENGTH_SHORT).show();
				} else {

					haoMa = etShuru.getText().toString();
					// Only the length is checked, so any 11 characters typed in pass.
					if (haoMa != null && haoMa.length() == 11) {
						deviceDialog = new DeviceComfig(
								Score_Duihuan_Huafei.this);
						deviceDialog.show();
						deviceDialog.setClicklistener(new DeviceComfig.ClickListenerInterface() {

							@Override
							public void doConfirm() {
								// Sends the typed number and the phoneBill of the entry at youbiao
								// as read when the dialog is confirmed, not when it was opened.
								MyHttp.getChongZhi(handler, haoMa,
										huaFeiRoot.face_value.get(youbiao).phoneBill);
								deviceDialog.cancel();
							}

							@Override
							public void doCancle() {
								deviceDialog.cancel();
							}

						});
					} else {
						Toast.makeText(Score_Duihuan_Huafei.this, "请输入正确的手机号码",
								Toast.LENGTH_SHORT).show();
					}
				}

			}
		});

	}

	private void getHuaFeiHttp() {
		MyHttp.getHuaFeiList(handler);
	}

	class HuaFeiAdapter extends BaseAdapter {
		/**
		 * Starts empty, so a null list from the reply gives a grid with zero cells instead of
		 * failing in getCount.
		 */
		private List<FaceValueRemark> consLogg = new ArrayList<>();
		private Context context;

		public HuaFeiAdapter(Context context, List<FaceValueRemark> consLogg) {
			super();
			this.context = context;
			if (consLogg != null)
				this.consLogg = consLogg;
		}

		@Override
		public int getCount() {

			return consLogg.size();
		}

		@Override
		public Object getItem(int position) {
			return consLogg.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Log.e("TAG", "youbiao:" + youbiao);
			HuaFeiHolder holder;
			// Reuses recycled cells through the holder stored in the view tag, so findViewById
			// runs only when a cell is first inflated.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.score_duihuan_item, null);
				holder = new HuaFeiHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (HuaFeiHolder) convertView.getTag();
			}

			holder.tvHuaFei.setText(consLogg.get(position).phoneBill + "元");
			holder.tvScore.setText(consLogg.get(position).score + "积分");
			// Affordable entries use the highlight colour and the rest use grey. The entry's score
			// must parse as an int here, just as it must in the click listener.
			if (userS >= Integer.parseInt(consLogg.get(position).score)) {
				holder.tvHuaFei.setTextColor(colorQianLan);
				holder.tvScore.setTextColor(colorQianLan);
			} else {
				holder.tvHuaFei.setTextColor(colorGrey);
				holder.tvScore.setTextColor(colorGrey);
			}

			// The youbiao cell gets the outlined background; every other cell is reset explicitly
			// because recycled views keep their old background.
			if (youbiao == position) {
				holder.rl_score_on
						.setBackgroundResource(R.drawable.score_bg_xian);
			} else {
				holder.rl_score_on
						.setBackgroundResource(R.drawable.score_bg_noxian);
			}

			return convertView;
		}

	}

	/**
	 * The list is requested on every resume, so it also reloads after returning from Login or the
	 * agreement screen.
	 */
	@Override
	public void onResume() {
		getHuaFeiHttp();
		super.onResume();
	}

	/**
	 * Converts dp to pixels. Example: 10 dp at density 1.5 gives 15.0 plus 0.5, which is 15.5 and
	 * truncates to 15; adding 0.5 rounds positive values to the nearest pixel.
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Caches the three views of one grid cell so getView can rebind them without searching the
	 * layout again.
	 */
	class HuaFeiHolder {
		public HuaFeiHolder(View v) {
			tvHuaFei = (TextView) v.findViewById(R.id.huafei_value);
			tvScore = (TextView) v.findViewById(R.id.score_value);
			rl_score_on = (RelativeLayout) v.findViewById(R.id.rl_score_on);
		}

		TextView tvHuaFei;
		TextView tvScore;
		RelativeLayout rl_score_on;

	}

}
