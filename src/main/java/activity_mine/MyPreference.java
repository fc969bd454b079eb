/*
 * Shows the user's profile rows and keeps profile and privacy values in step between the server,
 * shared preferences and the static fields. On view creation it picks the row titles, hides the
 * bottom frame and attaches Mlistadapter. setData then loads the values from the server while
 * AppWord.isfirstinfactory is set, and from preferences otherwise. Server loading runs as a chain
 * of handler messages: reply 0 stores profile fields and requests settings as 4, and 4 stores them
 * and posts 3 to refresh the adapter. sendDate pushes edited values on a background thread, and
 * its reply 1 triggers a settings save whose reply 5 shows the result.
 */
package activity_mine;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;

import tool.MemoryDemo;
import tool.MyString;
import tool.ShardPreferencesTool;
import tool.http_use.JsonParser;
import tool.http_use.MyHttp;
import tool.http_use.gsonclass.getappli.getAppli;
import tool.http_use.gsonclass.getfactory.MyFactory;

public class MyPreference extends Fragment{

    private String[] title;
    private View v;
    private ListView mlist;

    /**
     * Static, so the values outlive any one fragment and can be read by other classes; sendDate
     * compares them with the old* copies taken at load time.
     */
    public static String public_subscribe = "0";
    public static String friend_auth = "0";
    public String oldpublic_subscribe, oldfriend_auth;
    public Mlistadapter mlistadapter;
    public String public_article, public_album;
    private static Fragment fragment_Mine_Main_Text;
    /**
     * Written by case 1 and read by case 5; case 5 can only turn it false, never back to true.
     */
    public Boolean ISSUCCESSED = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        MemoryDemo.kill(AppWord.MainActivity);
        MyMineBarChange.setBar(getActivity(), View.VISIBLE, "个人信息", 8);
        // User ids starting with "10" get a seventh title; the array is passed to the adapter in
        // inIt.
        if (AppWord.myopenid.startsWith("10")) {
            title = new String[]{"头像", "昵称", "区域", "生日", "性别", "收入", "修改密码"};
        } else {
            title = new String[]{"头像", "昵称", "区域", "生日", "性别", "收入"};
        }
        getActivity().findViewById(R.id.down_fram).setVisibility(View.GONE);
        getActivity().findViewById(R.id.mine_main_text).setPadding(0, 0, 0, 0);
        v = inflater.inflate(R.layout.mypreference_item, container, false);
        // findView must run before inIt, because inIt sets the adapter on mlist, and setData may
        // then call mlistadapter.inIt.
        findView(v);
        inIt();
        setData();
        return v;
    }

    private void setData() {
        // The flag is cleared only after a successful server reply in case 0, so until then each
        // call goes back to the server.
        if (AppWord.isfirstinfactory) {
            getDate();
        } else {
            // Each current value and its old* copy come from the same key, so right after loading
            // they hold the same content; the stored value falls back to the static field's
            // current value.
            friend_auth = ShardPreferencesTool.getshare(getActivity(), "friend_auth", friend_auth);
            public_subscribe = ShardPreferencesTool.getshare(getActivity(), "public_subscribe", public_subscribe);
            oldfriend_auth = ShardPreferencesTool.getshare(getActivity(), "friend_auth", friend_auth);
            oldpublic_subscribe = ShardPreferencesTool.getshare(getActivity(), "public_subscribe", public_subscribe);
            public_article = ShardPreferencesTool.getshare(getActivity(), "public_article", "1");
            public_album = ShardPreferencesTool.getshare(getActivity(), "public_album", "1");
            // Rebuilds the adapter when onDestroyView has set it to null.
            if (mlistadapter != null) {
                mlistadapter.inIt();
            } else {
                inIt();
                mlistadapter.inIt();
            }
        }
    }


    private void getAdress() {
        setData();
    }

    @Override
    public void onStart() {
        AppWord.myadress = 0;
        ShardPreferencesTool.saveshare(getActivity(), MyString.BACKFRAGMENT, 44);
        super.onStart();
    }

    private void getDate() {
        // Request code 0 starts the handler chain at case 0.
        MyHttp.getFactory(handler, 0);
    }

    /**
     * The cases chain into each other: 0 requests 4 and 4 posts 3, while 1 requests 5 and 5 posts
     * 2.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (getActivity() == null) {
                        break;
                    }
                    Log.i("getFactoryurl2", "getFactoryurl2==" + msg.obj);
                    if (JsonParser.CheckCode((String) msg.obj)) {

                        MyFactory root = JsonParser.rootMyFactory((String) msg.obj);
                        String birthdays;
                        String citys, countys, provinces, incomes, sexs;
                        // When the server omits a field, the value already in preferences is kept,
                        // so saving below does not erase it.
                        if (root.birthday != null) {
                            birthdays = root.birthday;
                        } else {
                            birthdays = ShardPreferencesTool.getshare(getActivity(), "birthday", "");
                        }
                        // This runs before isfirstinfactory is cleared, so setData takes its first
                        // branch and sends another getFactory request. This case then carries on,
                        // storing empty location strings.
                        if (root.city == null && root.county == null && root.province == null) {
                            getAdress();
                        }
                        citys = root.city;
                        provinces = root.province;
                        countys = root.county;

                        // Null location parts become "" so saveshare is always given a string.
                        if (citys == null) {
                            citys = "";
                        }
                        if (provinces == null) {
                            provinces = "";
                        }
                        if (countys == null) {
                            countys = "";
                        }
                        if (root.income != null) {
                            incomes = root.income;
                        } else {
                            incomes = ShardPreferencesTool.getshare(getActivity(), "income", "");
                        }
                        if (root.sex != null) {
                            sexs = root.sex;
                        } else {
                            sexs = ShardPreferencesTool.getshare(getActivity(), "sex", "");
                        }
                        ShardPreferencesTool.saveshare(getActivity(), "birthday", birthdays);
                        ShardPreferencesTool.saveshare(getActivity(), "city", citys);
                        ShardPreferencesTool.saveshare(getActivity(), "county", countys);
                        ShardPreferencesTool.saveshare(getActivity(), "province", provinces);
                        ShardPreferencesTool.saveshare(getActivity(), "income", incomes);
                        ShardPreferencesTool.saveshare(getActivity(), "sex", sexs);
                        // Later view creations now read from preferences instead of the server.
                        AppWord.isfirstinfactory = false;
                        // Request code 4 routes the settings reply to case 4 below.
                        MyHttp.getAPPLI(handler, 4);
                    } else {
                        Toast.makeText(getActivity(), "获取信息失败！", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case 1:
                    // The settings save is sent whether the profile save passed or not; case 5
                    // reports both results together.
                    if (JsonParser.CheckCode((String) msg.obj)) {
                        ISSUCCESSED = true;
                    } else {
                        ISSUCCESSED = false;
                    }
                    MyHttp.setAppli(handler, 5,
                            public_subscribe, friend_auth, public_article, public_album);

                    break;
                case 3:
                    if (mlistadapter != null) {
                        mlistadapter.inIt();
                    } else {
                        inIt();
                        mlistadapter.inIt();
                    }
                    break;
                case 4:
                    if (getActivity() == null) {
                        break;
                    }
                    // On a failing reply the fields and preferences are left unchanged, but case 3
                    // is still posted so the list is refreshed.
                    if (JsonParser.CheckCode((String) msg.obj)) {
                        getAppli getappli = JsonParser.getAppli((String) msg.obj);
                        oldfriend_auth = getappli.friend_auth;
                        friend_auth = getappli.friend_auth;
                        oldpublic_subscribe = getappli.public_subscribe;
                        public_subscribe = getappli.public_subscribe;
                        public_article = getappli.public_article;
                        public_album = getappli.public_album;
                        ShardPreferencesTool.saveshare(getActivity(), "friend_auth", friend_auth);
                        ShardPreferencesTool.saveshare(getActivity(), "public_subscribe", public_subscribe);
                        ShardPreferencesTool.saveshare(getActivity(), "public_article", public_article);
                        ShardPreferencesTool.saveshare(getActivity(), "public_album", public_album);
                    }
                    // Posted through the handler instead of called directly, so the refresh runs
                    // as its own message after this one.
                    handler.sendEmptyMessage(3);
                    break;
                case 5:
                    if (JsonParser.CheckCode((String) msg.obj)) {
                    } else {
                        ISSUCCESSED = false;
                    }
                    // For example, a failed profile save (case 1) followed by a successful
                    // settings save still shows the failure toast, because only case 1 can set the
                    // flag to true.
                    if (ISSUCCESSED) {
                        Toast.makeText(AppWord.MainActivity, "修改信息成功！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(AppWord.MainActivity, "修改信息失败！", Toast.LENGTH_SHORT).show();
                    }
                    handler.sendEmptyMessage(2);
                    break;
            }
        }
    };

    /**
     * Preference reads and the request run on a new thread; the reply comes back to the handler as
     * message 1.
     */
    public void sendDate() {
        Thread b = new Thread(new Runnable() {
            @Override
            public void run() {
                String provinces = ShardPreferencesTool.getshare(getActivity(), "province", "");
                String citys = ShardPreferencesTool.getshare(getActivity(), "city", "");
                String countys = ShardPreferencesTool.getshare(getActivity(), "county", "");
                String provincecodes = ShardPreferencesTool.getshare(getActivity(), "provincecode", "");
                String citycodes = ShardPreferencesTool.getshare(getActivity(), "citycode", "");
                String countycodes = ShardPreferencesTool.getshare(getActivity(), "countycode", "");
                String birthdays = ShardPreferencesTool.getshare(getActivity(), "birthday", "");
                String sexs = ShardPreferencesTool.getshare(getActivity(), "sex", "");
                String incomes = ShardPreferencesTool.getshare(getActivity(), "income", "");
                String avatars = ShardPreferencesTool.getshare(getActivity(), "avatar", "");
                String nick_names = ShardPreferencesTool.getshare(getActivity(), "nick_name", "");
                String mypreferencethis = ShardPreferencesTool.getshare(getActivity(), "mypreferencethis", "");
                // && binds tighter than ||, so the request goes out if either of the first two
                // comparisons holds, or if mypreferencethis matches neither the name-based nor the
                // code-based concatenation. If it equals
                // birthdays+citys+countys+incomes+provinces+sexs+avatars+nick_names, the third
                // part is false.
                if ((oldfriend_auth != friend_auth)
                        || (oldpublic_subscribe != public_subscribe)
                        || (!mypreferencethis.equals(String.valueOf(birthdays + citys + countys + incomes + provinces + sexs + avatars + nick_names)))
                        && (!mypreferencethis.equals(String.valueOf(birthdays + citycodes + countycodes + incomes + provincecodes + sexs + avatars + nick_names)))) {
                    Log.e("TAG", "值:" +
                            provincecodes + "--" +
                            citycodes + "--" +
                            countycodes + "--" +
                            birthdays + "--" +
                            sexs + "--" +
                            incomes + "--" +
                            avatars + "--" + nick_names
                    );
                    // Location is sent as the stored codes, not the names.
                    MyHttp.setFactory(handler, 1, provincecodes, citycodes,
                            countycodes, birthdays, sexs, incomes, avatars, nick_names);
                }
            }
        });
        b.start();
    }


    private void findView(View v) {
        TextView back = (TextView) (getActivity().findViewById(R.id.mine_bar_right));
        back.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "yanweiapp.ttf"));
        back.setText("\ue618");
        // Replaces the bar button's click listener with one that goes back and then requests
        // garbage collection.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
                System.gc();
            }
        });
        mlist = (ListView) v.findViewById(R.id.myPreference_list);
    }

    private void inIt() {
        // Each call creates a new adapter and replaces the list's current one.
        mlistadapter = new Mlistadapter(getActivity(), title);
        mlist.setAdapter(mlistadapter);
    }

    private Fragment getFragment_Mine_Main_Text() {
        return fragment_Mine_Main_Text == null ? new Mine_Main_Text() : fragment_Mine_Main_Text;
    }

    @Override
    public void onDestroyView() {
        getActivity().findViewById(R.id.down_fram).setVisibility(View.VISIBLE);
        // The frame is made visible before its height is read and applied as the bottom padding of
        // mine_main_text.
        int hight = getActivity().findViewById(R.id.down_fram).getHeight();
        getActivity().findViewById(R.id.mine_main_text).setPadding(0, 0, 0, hight);
        if (mlistadapter != null) {
            // Lets the adapter release its rows before the reference is dropped; setData and case
            // 3 rebuild it if the field is null.
            mlistadapter.clearView();
        }
        mlistadapter = null;
        if (handler != null) {
            // Removes every message still queued for this handler, so a pending case 3 does not
            // refresh a destroyed list.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the result to the base class unchanged.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
