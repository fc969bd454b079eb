/*
 * A fragment that lists entries fetched by MyHttp.getShangJia in a ListView and shows a hint when
 * the list is empty. Its button opens CaptureActivity. One Handler takes every reply: it drops it
 * if the fragment is detached, and shows a failure toast if JsonParser.CheckCode rejects the
 * payload. A 124 reply stores lieBiaos and rebuilds the adapter; a 125 reply is only logged. In
 * the adapter, tapping zhiding sends MyHttp.getZhiDing and moves that entry to the top locally,
 * and tapping a row opens MyBusinessInformation.
 */
package activity_mine;

import activity_main.Main_InterFace;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.yourworld.R;

import java.util.ArrayList;
import java.util.List;

import belvonor.Logl;

import tool.AddFrament;
import tool.MyString;
import tool.ShardPreferencesTool;
import tool.http_use.JsonParser;
import tool.http_use.MyHttp;
import tool.http_use.httpurl.HttpUrl;

import zxing.activity.CaptureActivity;

public class My_ShangJia extends Fragment {
    /**
     * Created in onCreateView and later used by the row click listeners to show the detail
     * fragment.
     */
    private AddFrament AF;//碎片管理工具
    private static final String TAG = "My_ShangJia";
    private TextView tvHint;
    private ShangJiaLieBiao lieBiaos;
    private ListView listView;
    /**
     * The same handler takes replies to both the list request and the set-default request.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getActivity() == null) {
                return;
            }
            // The check runs before the switch, so a failing 125 reply also shows the failure
            // toast.
            if(!JsonParser.CheckCode((String)msg.obj)){
                Toast.makeText(getActivity(),"获取信息失败！",Toast.LENGTH_SHORT).show();
                return ;
            }
            Logl.e("TAG", "积分JSON数据：：" + msg.obj.toString());
            switch (msg.what) {
                case 124:
                    lieBiaos = JsonParser.getShangJiaRoot(msg.obj + "");
                    if (lieBiaos != null) {
                        if (lieBiaos.busList != null) {
                            // The hint is shown only for an empty list; a null busList leaves both
                            // the hint and the adapter unchanged.
                            if (lieBiaos.busList.size() == 0) {
                                tvHint.setVisibility(View.VISIBLE);
                            } else {
                                tvHint.setVisibility(View.GONE);
                            }
                            MyMineBarChange.setBar(getActivity(),0,"粉丝关注",1);
                            refreshScoreData();
                        }
                    }

                    break;
                case 125:

                    Logl.e("TAG", "设置成功:" + msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Opens the zxing CaptureActivity from the add button.
     */
    private View.OnClickListener shangjia_listenner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), CaptureActivity.class);
            getActivity().startActivity(intent);
        }
    } ;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 切换软键盘模式			
        getActivity().getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        AF = new AddFrament();
        try {
            ((Main_InterFace) getActivity()).yingCangDiBu();
        } catch (Exception e) {
        }
        View v = inflater.inflate(R.layout.mine_shangjia_fragment, container, false);
        tvHint = (TextView)v.findViewById(R.id.noshangjia_hint);
        v.findViewById(R.id.tianjia_shangjia).setOnClickListener(shangjia_listenner);
        listView = (ListView)v.findViewById(R.id.lv_shangjia);
        return v;
    }

    private void getHttpShangJia() {
        MyHttp.getShangJia(handler);
    }


    /**
     * Called only after a 124 reply with a non-null busList; each call replaces the adapter.
     */
    private void refreshScoreData() {
        // 刷新数据列表
        if (lieBiaos != null) {
            ScoreAdapter scoreAdapter = new ScoreAdapter(getActivity(), lieBiaos.busList);
            listView.setAdapter(scoreAdapter);

        }

    }

    @Override
    public void onStart() {
        getActivity().findViewById(R.id.down_fram).setVisibility(View.GONE);
        // Hides the host's down_fram bar and removes the bottom padding of mine_main_text while
        // this page is shown.
        getActivity().findViewById(R.id.mine_main_text).setPadding(0, 0, 0, 0);
        // 回退显示碎片
        ShardPreferencesTool.saveshare(getActivity(), MyString.BACKFRAGMENT, 42);

        super.onStart();

    }

    @Override
    public void onResume() {

        // Fetches the list again on every resume, and the bar title is set here and again when the
        // reply arrives.
        getHttpShangJia();
        MyMineBarChange.setBar(getActivity(),0,"粉丝关注",1);
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Shows down_fram again and pads mine_main_text by its height, which undoes what onStart
        // set.
        getActivity().findViewById(R.id.down_fram).setVisibility(View.VISIBLE);
        int hight = getActivity().findViewById(R.id.down_fram).getHeight();
        getActivity().findViewById(R.id.mine_main_text).setPadding(0, 0, 0, hight);
        super.onDestroyView();
    }

    class ScoreAdapter extends BaseAdapter {

        private Context context;
        /**
         * Defaults to an empty list so a null argument gives an empty list view.
         */
        private List<ShangJiaRemark> consLogg = new ArrayList<>();

        public ScoreAdapter(Context context, List<ShangJiaRemark> consLogg) {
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ShangJiaViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.shangjia_item, null);
                holder = new ShangJiaViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ShangJiaViewHolder) convertView.getTag();
            }
            holder.icon.setImageURI(Uri.parse(HttpUrl.addUrl(HttpUrl.HEAD_IMG, consLogg.get(position).avatar)));
            holder.name.setText(consLogg.get(position).busi_name);
            // is_default "1" shows the text "默认" at size 18 and shows the kongge spacer; any other
            // value shows an icon glyph at size 40 and hides the spacer.
            if (consLogg.get(position).is_default.equals("1")) {
                holder.zhiding.setTextSize(18);
                holder.zhiding.setTextColor(Color.parseColor("#006cc8"));
                holder.zhiding.setText("默认");
                holder.kongge.setVisibility(View.VISIBLE);
            } else {
                holder.zhiding.setTextSize(40);
                holder.zhiding.setTextColor(Color.parseColor("#bebebe"));
                holder.zhiding.setText("\ue666");
                holder.kongge.setVisibility(View.INVISIBLE);
            }
            holder.name.setText(consLogg.get(position).busi_name);
            holder.zhiding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logl.e("TAG", "点击事件触发");
                        Logl.e("TAG", "置顶事件触发");
                        // The server request goes first, and then the local list is changed
                        // without waiting for the reply.
                        sendZhiding(consLogg.get(position).business_id);
                        consLogg.get(0).is_default = "0";
                        consLogg.get(position).is_default = "1";
                        // For [A,B,C] at position 2: A is set to "0" and C to "1", add gives
                        // [C,A,B,C], and removing index 3 leaves [C,A,B]. At position 0 the list
                        // stays [A,B,C] with A still "1".
                        consLogg.add(0, consLogg.get(position));
                        consLogg.remove(position + 1);
                        notifyDataSetChanged();
                }
            });
            holder.rl_shangjia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isJieChu = true;
                    // Only the first row passes false to MyBusinessInformation; every other row
                    // passes true.
                    if(position == 0){
                        isJieChu = false;
                    }
                    AF.ShowFramentAll(getActivity(), R.id.mine_main_text,
                            new MyBusinessInformation(consLogg.get(position).business_id,isJieChu), "My_Business_Information");
                }
            });
            return convertView;
        }
    }


    private void sendZhiding(String buId) {
        //置顶
        MyHttp.getZhiDing(handler, buId);
    }

    class ShangJiaViewHolder {
        SimpleDraweeView icon;
        TextView name, zhiding, jiantou,kongge;
        RelativeLayout rl_shangjia;

        public ShangJiaViewHolder(View v) {
            icon = (SimpleDraweeView) v.findViewById(R.id.shangjia_icon);
            name = (TextView) v.findViewById(R.id.shangjia_name);
            zhiding = (TextView) v.findViewById(R.id.moren_or_zhiding);
            jiantou = (TextView) v.findViewById(R.id.you_jiantou);
            kongge = (TextView)v.findViewById(R.id.tou_kong);
            rl_shangjia = (RelativeLayout) v.findViewById(R.id.rl_shangjia);
            // The icon font is loaded each time a holder is made, so jiantou and zhiding can show
            // their glyph text.
            Typeface iconfont = Typeface.createFromAsset(getActivity().getAssets(), "yanweiapp.ttf");
            jiantou.setTypeface(iconfont);
            zhiding.setTypeface(iconfont);
            jiantou.setText("\ue637");
        }
    }
}
