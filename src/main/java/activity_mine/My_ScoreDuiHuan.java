/*
 * A fragment for trading score for a value: it fetches a list of options over HTTP, shows them in
 * a grid and checks the typed number, login and score before sending a request. Each HTTP reply
 * comes back to one Handler, which branches on msg.what. The 124 reply rebuilds the grid and its
 * click listener and stores the user's score in userS, which both the adapter and the click check
 * read. The 125 reply pulls out an order_sn and passes it to MyHttp.getDuiHuan. The 126 reply
 * shows the result and fetches the list again. onStart hides the host's down_fram bar and
 * onDestroyView restores it.
 */
package activity_mine;

import activity_login.Login;

import activity_main.Main_InterFace;

import activity_shopping.DeviceComfig;
import activity_shopping.OrderInfoRoot;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrevan.yourworld.R;

import java.util.ArrayList;
import java.util.List;

import tool.AddFrament;
import tool.MyString;
import tool.ShardPreferencesTool;
import tool.http_use.JsonParser;
import tool.http_use.MyHttp;

public class My_ScoreDuiHuan extends Fragment  {

    private TextView duiHuanLeft;
    private GridView gvScore;
    private EditText etShuru;
    /**
     * Filled from etShuru on each grid tap; it is read again later inside the dialog callback.
     */
    private String haoMa = "";
    private HuaFeiRoot huaFeiRoot;
    private DeviceComfig deviceDialog;
    private String mianE = "";
    /**
     * User score parsed from the latest 124 reply; it stays 0 until the first reply arrives.
     */
    private int userS;
    /**
     * Every MyHttp call in this class is given this handler, so one request's reply can start the
     * next request here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 124:
                    huaFeiRoot = JsonParser.getHuaFeiYeMian(msg.obj.toString());
                    if (huaFeiRoot != null && getActivity() != null) {
                        // userS must be set before the adapter is built, because getView compares
                        // each option against it.
                        userS = Integer.parseInt(huaFeiRoot.userScore);
                        HuaFeiAdapter adapter = new HuaFeiAdapter(getActivity(), huaFeiRoot.face_value);
                        gvScore.setAdapter(adapter);
                        // The listener is replaced on every 124 reply, so it always reads the
                        // current huaFeiRoot.
                        gvScore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                haoMa = etShuru.getText().toString();
                                mianE = huaFeiRoot.face_value.get(position).score;
                                // The typed text must be exactly 11 characters long; otherwise
                                // only a toast is shown and nothing is sent.
                                if (haoMa == null || haoMa.length() != 11) {
                                    Toast.makeText(getActivity(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // An empty stored openId counts as logged out; the flag saved as 1
                                // goes with the jump to Login.
                                if (ShardPreferencesTool.getshare(getActivity(), "openId", "").length() <= 0) {
                                    Intent i = new Intent(getActivity(), Login.class);
                                    ShardPreferencesTool.saveshare(getActivity(), "isviewonclick", 1);
                                    getActivity().startActivity(i);
                                } else {
                                    if (!TextUtils.isEmpty(haoMa) && !TextUtils.isEmpty(mianE)) {
                                        // For example, userS 500 against a score of "300" opens
                                        // the dialog, while "800" shows the not-enough-score toast
                                        // instead.
                                        if (userS >= Integer.parseInt(mianE)) {

                                            deviceDialog = new DeviceComfig(getActivity());
                                            deviceDialog.show();
                                            deviceDialog.setClicklistener(new DeviceComfig.ClickListenerInterface() {
                                                @Override
                                                public void doConfirm() {
                                                    // The request sends the option's phoneBill, not its
                                                    // score; position is final so this callback can read
                                                    // it later.
                                                    MyHttp.getChongZhi(handler, haoMa, huaFeiRoot.face_value.get(position).phoneBill);
                                                    deviceDialog.cancel();
                                                }

                                                @Override
                                                public void doCancle() {
                                                    deviceDialog.cancel();
                                                }
                                            });
                                        } else {
                                            Toast.makeText(getActivity(), "您的积分不足", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }
                        });
                    }

                    break;
                case 125:
                    // The chain only continues when both the parsed root and its orderInfo are
                    // present.
                    OrderInfoRoot odroot = JsonParser.getDingDanNum(msg.obj.toString());
                    if (odroot != null && odroot.orderInfo != null) {
                        String order = odroot.orderInfo.order_sn;
                        MyHttp.getDuiHuan(handler, order);
                    }


                    break;
                case 126:
                    // The message is parsed before the detach check, and the refresh and toast run
                    // only while the fragment is attached.
                    String zhuangTai = JsonParser.getOrderSuccess(msg.obj.toString()).msg;
                    if (getActivity() == null) {
                        break;
                    }
                    // Fetches the list again so userS and the cell colours show the score after
                    // the exchange.
                    getHuaFeiHttp();
                    Toast.makeText(getActivity(), zhuangTai, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Cells the user cannot afford use this colour; affordable cells use colorQianLan.
     */
    private int colorGrey = Color.parseColor("#efefef");//灰色
    private int colorQianLan = Color.parseColor("#EBF0FA");
    public My_ScoreDuiHuan() {
        super();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 切换软键盘模式			
        getActivity().getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Any failure, including a host activity that is not a Main_InterFace, is caught and
        // ignored.
        try {
            ((Main_InterFace) getActivity()).yingCangDiBu();
        } catch (Exception e) {

        }

        View v = inflater.inflate(R.layout.mine_score_duihuan, container, false);
        etShuru = (EditText) v.findViewById(R.id.et_shuru);
        gvScore = (GridView) v.findViewById(R.id.gv_score);
        duiHuanLeft = (TextView) v.findViewById(R.id.duihuan_left);
        // The typeface is needed so the private-use glyph set on the next lines renders as an
        // icon.
        Typeface iconfont = Typeface.createFromAsset(getActivity().getAssets(), "yanweiapp.ttf");
        duiHuanLeft.setTypeface(iconfont);
        duiHuanLeft.setText("\ue618");
        duiHuanLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back button: it swaps this fragment, tagged "MyScoreDuiHuan", for the one tagged
                // "Shop_Main_Text" and shows down_fram again.
                AddFrament AF = new AddFrament();
                FragmentManager FM = getActivity().getSupportFragmentManager();
                AF.switchContent(getActivity(), R.id.shop_main_text,
                        FM.findFragmentByTag("MyScoreDuiHuan"),
                        FM.findFragmentByTag("Shop_Main_Text"),
                        "Shop_Main_Text");
                getActivity().findViewById(R.id.down_fram).setVisibility(View.VISIBLE);
            }
        });
        return v;
    }

    private void getHuaFeiHttp() {
        MyHttp.getHuaFeiList(handler);
    }

    @Override
    public void onStart() {
        // Hides the host's down_fram bar and removes the bottom padding from shop_main_text while
        // this page is on screen.
        getActivity().findViewById(R.id.down_fram).setVisibility(View.GONE);
        getActivity().findViewById(R.id.shop_main_text).setPadding(0, 0, 0, 0);
        // Stores 31 under BACKFRAGMENT, which records this page for back navigation.
        ShardPreferencesTool.saveshare(getActivity(), MyString.BACKFRAGMENT,
                31);
        super.onStart();

    }

    @Override
    public void onResume() {
        // The list is fetched each time the fragment resumes, so it is reloaded on every return.
        getHuaFeiHttp();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Shows down_fram again and pads shop_main_text by the bar's current height, which undoes
        // onStart.
        getActivity().findViewById(R.id.down_fram).setVisibility(View.VISIBLE);
        int hight = getActivity().findViewById(R.id.down_fram).getHeight();
        if (getActivity().findViewById(R.id.shop_main_text) != null) {
            getActivity().findViewById(R.id.shop_main_text).setPadding(0, 0, 0, hight);
        }
        super.onDestroyView();
    }

    class HuaFeiAdapter extends BaseAdapter {

        private Context context;
        /**
         * Starts as an empty list so a null argument gives zero cells instead of null access.
         */
        private List<FaceValueRemark> consLogg = new ArrayList<>();

        public HuaFeiAdapter(Context context, List<FaceValueRemark> consLogg) {
            this.context = context;
            if (consLogg != null) {
                this.consLogg = consLogg;
            }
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
            HuaFeiHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.score_duihuan_item, null);
                holder = new HuaFeiHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (HuaFeiHolder) convertView.getTag();
            }
            holder.tvHuaFei.setText(consLogg.get(position).phoneBill + "元");
            holder.tvScore.setText(consLogg.get(position).scoreTxt + "积分兑换");

            // Options the user can afford get the light blue background and all others get grey,
            // judged by the same userS check the click handler uses.
            if (userS >= Integer.parseInt(consLogg.get(position).score)) {
                holder.tvHuaFei.setBackgroundColor(colorQianLan);
                holder.tvScore.setBackgroundColor(colorQianLan);

            } else {
                holder.tvHuaFei.setBackgroundColor(colorGrey);
                holder.tvScore.setBackgroundColor(colorGrey);

            }

            return convertView;
        }
    }

    class HuaFeiHolder {
        TextView tvHuaFei, tvScore;
        RelativeLayout rl_score_on;

        public HuaFeiHolder(View v) {
            tvHuaFei = (TextView) v.findViewById(R.id.huafei_value);
            tvScore = (TextView) v.findViewById(R.id.score_value);
            rl_score_on = (RelativeLayout) v.findViewById(R.id.rl_score_on);
        }
    }
}
