/*
 * Shows one merchant's profile as a list. On view creation the fragment hides the host's bottom
 * frame, sets up the shared bar with a share button, and requests the record for biId. The
 * handler's case 0 receives the JSON, caches it in shared preferences under a per-user key, and
 * hands it to inIt, which builds a BusinessInformation for the list adapter. The adapter also
 * receives this handler, biId and xxxx. Case 1 handles a reply checked with CheckCodebind.
 * goToFenXiang reads the built businessInformation, and onDestroyView restores the host layout.
 */
package activity_mine;

import activity_main.MainCenterClick;
import activity_main.Main_InterFace;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;

import listviewadapter.BusinessInfoaAapter;

import tool.MyLog;
import tool.MyString;
import tool.ShardPreferencesTool;
import tool.http_use.JsonParser;
import tool.http_use.MyHttp;
import tool.http_use.gsonclass.bussinessinformation.BussinessInformation;

/**
 * Needs the suppression because the fragment keeps a constructor with arguments, which the
 * framework does not call when it recreates the fragment; biId and xxxx therefore also travel in
 * the fragment's arguments, which a recreated fragment gets back.
 */
@SuppressLint("ValidFragment")
public class MyBusinessInformation extends Fragment {
    private ListView businessinfo_list;
    /**
     * Both are read from shared preferences in onCreateView; business_info holds the raw JSON
     * cached by the last successful case 0 reply.
     */
    private String business_id, business_info;
    /**
     * Stays null until inIt runs after a reply that passes CheckCode.
     */
    private BusinessInformation businessInformation;
    private String biId;
    private boolean xxxx;

    public MyBusinessInformation() {
    }

    public MyBusinessInformation(String biId, boolean xxxx) {
        this.biId = biId;
        this.xxxx = xxxx;
        Bundle args = new Bundle();
        args.putString("biId", biId);
        args.putBoolean("xxxx", xxxx);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast throws if the host activity does not implement Main_InterFace; the exception is
        // swallowed so the view is still built.
        try {
            ((Main_InterFace) getActivity()).yingCangDiBu();
        } catch (Exception e1) {
        }
        // Reading the bundle on every view creation makes the two-argument and the empty
        // constructor end in the same state, as long as arguments were set.
        if (getArguments() != null) {
            biId = getArguments().getString("biId");
            xxxx = getArguments().getBoolean("xxxx");
        }
        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToFenXiang();
            }
        };
        // The bar's share button opens the share screen once inIt has built businessInformation.
        MyMineBarChange.setBarBusi(getActivity(), View.VISIBLE, "我的商家信息", mOnClickListener, "\ue653");
        // Hides the bottom frame and removes the content padding so the list fills the space;
        // onDestroyView puts both back.
        getActivity().findViewById(R.id.down_fram).setVisibility(View.GONE);
        getActivity().findViewById(R.id.mine_main_text).setPadding(0, 0, 0, 0);
        View v = inflater.inflate(R.layout.mybusinessinformation_item, container, false);
        business_id = ShardPreferencesTool.getshare(getActivity(), "business_id", "");
        // The key ends with AppWord.myopenid, so each user id has its own cached record.
        business_info = ShardPreferencesTool.getshare(getActivity(), "business_info" + AppWord.myopenid, "");
        businessinfo_list = (ListView) v.findViewById(R.id.businessinfo_list);
        // Each of the three branches requests the record again; none of them builds the list from
        // the cached string.
        if (business_info.length() == 0) {
            sendHttp();
        } else if (business_info.contains("code_picture")) {
            sendHttp();
        } else {
            sendHttp();
        }
        return v;
    }

    /**
     * Does nothing if tapped before the first successful response, while businessInformation is
     * still null.
     */
    private void goToFenXiang() {
        if (businessInformation == null) {
            return;
        }
        Intent share = new Intent(getActivity(), MainCenterClick.class);
        Bundle bun = new Bundle();
        bun.putString("outurl", businessInformation.getBusi_share());
        // The title is the merchant name plus a fixed suffix; the image URL and article id are
        // sent empty.
        bun.putString("title", businessInformation.getName() + "商家名片");
        bun.putString("imageurl", "");
        bun.putString("articid", "");
        share.putExtras(bun);
        // Clears the stored "callback" value before the share screen starts.
        ShardPreferencesTool.saveshare(getActivity(), "callback", "");
        getActivity().startActivity(share);
    }

    private void sendHttp() {
        // Request code 0 routes the reply to case 0 of the handler.
        MyHttp.GetBusinessInfo(handler, 0, biId);

    }

    /**
     * Built with the no-argument Handler constructor during field initialisation, so it posts to
     * the looper of the thread that created the fragment, where its cases touch the UI.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Replies can arrive after the fragment is detached; every case needs the activity, so
            // they are dropped then.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    Log.e("businessInfo", "msg=" + msg.obj);
                    // Only a reply that passes CheckCode replaces the cached JSON; a failing reply
                    // leaves the previous cache and list as they were.
                    if (JsonParser.CheckCode((String) msg.obj)) {
                        ShardPreferencesTool.saveshare(getActivity(), "business_info"
                                + AppWord.myopenid, msg.obj + "");
                        inIt(msg.obj + "");
                    } else {
                        Toast.makeText(getActivity(), "获取商家信息失败！", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1:
                    MyLog.L("businessInfomsg=" + msg.obj);
                    // The result must be the exact string "true"; any other value, including null,
                    // shows the failure toast.
                    if ("true".equals(JsonParser.CheckCodebind((String) msg.obj))) {
                        ShardPreferencesTool.saveshare(getActivity(), "bind_busi",
                                "");
                        ShardPreferencesTool.saveshare(getActivity(),
                                "business_id", "");
                        Toast.makeText(getActivity(), "取消关注成功！", Toast.LENGTH_SHORT).show();
                        // Leaves this screen after the business keys are cleared, so the next
                        // screen reads empty values.
                        getActivity().onBackPressed();
                    }else{
                        Toast.makeText(getActivity(), "取消关注失败！", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }

        }
    };

    private void inIt(String obj) {
        BussinessInformation root = JsonParser.getBussinessInformation(obj);
        String s = "";
        // Joins guarantee titles with commas; for titles "A", "B", "C" the loop yields "A,B,C",
        // and an empty list yields "".
        int num = root.guarantee.size();
        for (int i = 0; i < num; i++) {
            try {
                if (i == 0) {
                    s = s
                            + root.guarantee.get(i).title;
                } else {
                    s = s + ","
                            + root.guarantee.get(i).title;
                }
            } catch (Exception e) {
            }
        }
        Log.e("TAG","执行了favorable_info::"+root.favorable_info);
        // A new object replaces any earlier one, so a later share uses the newest reply.
        businessInformation = new BusinessInformation();
        businessInformation.setName(root.name);
        businessInformation.setAddr(root.addr);
        businessInformation.setAvatar(root.avatar);
        businessInformation.setPhone(root.phone);
        businessInformation.setQQ(root.qq);
        businessInformation.setGuarantee(s);
        businessInformation.setCode_picture(root.code_picture);
        businessInformation.setBusi_share(root.busi_share);
        businessInformation.setFavorable_info(root.favorable_info);
        if (businessInformation != null) {
            // A fresh adapter is set on each successful reply, replacing the previous rows.
            BusinessInfoaAapter aapter = new BusinessInfoaAapter(getActivity(),
                    businessInformation,handler,biId,xxxx);
            businessinfo_list.setAdapter(aapter);
        }
    }

    @Override
    public void onStart() {
        // Stores 47 under MyString.BACKFRAGMENT on every start; MyPreference stores 44 under the
        // same key.
        ShardPreferencesTool.saveshare(getActivity(),
                MyString.BACKFRAGMENT, 47);
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        // The frame is made visible first; its height is then used as bottom padding, and a
        // missing view's NullPointerException is ignored.
        getActivity().findViewById(R.id.down_fram).setVisibility(View.VISIBLE);
        try {
            int hight = getActivity().findViewById(R.id.down_fram).getHeight();
            getActivity().findViewById(R.id.mine_main_text).setPadding(0, 0, 0, hight);
        } catch (NullPointerException e) {
        }
        super.onDestroyView();
    }
}
