/*
 * Runs a profile tab fragment. It shows either a logged-in panel (avatar, nickname, title, score
 * and an editable signature) or a login prompt, chosen by whether the openId preference is
 * non-empty. onCreateView inflates the layout, binds views and click listeners, styles icon text
 * with an asset font and starts a user-info request; onResume re-reads the login state from shared
 * preferences and fetches the score through an Rx call. Network replies come back through the
 * single Handler field, keyed by the what code given to each MyHttp call (2 user info, 3 signature
 * saved, 8 author status), while onClick sends each row to a sub-fragment, an activity, a web page
 * or the Login screen. Signature edits go through addAfterWrite, which the click, key and
 * text-change paths share, gated by the point flag and the myWords baseline.
 */
package activity_mine;

import activity_login.Login;
import activity_login.Sex_Choice;

import activity_main.Main_InterFace;

import activity_social.chatting.EasemobLogin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import activity_shopping.Main_Text_Legend;
import httpurl.HttpFile;

import new_author.beannew.mine.AuthorBean;
import new_author.minenew.AuthorApproveActivity;
import new_author.utilnew.JsonUtil;
import new_author.utilnew.ToastUtil;

import new_read.constant.bean.home_bean.score.DaShangScoreBean;
import new_read.home.mine.MyCollectActivity;
import new_read.home.mine.MySubActivity;

import new_util.HttpUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import belvonor.Logl;

import tool.AddFrament;
import tool.AddNewWebView;
import tool.ShardPreferencesTool;
import tool.ShareDemo;
import tool.http_use.JsonParser;
import tool.http_use.MyHttp;
import tool.http_use.gsonclass.getuser_from_login.RootUserInformation;
import tool.http_use.gsonclass.userbaseinfoapi.RootConsumerInfo;
import tool.http_use.httpurl.HttpLoginReturn;

public class Mine_Main_Text extends Fragment implements View.OnClickListener {

    private static final String TAG = Mine_Main_Text.class.getSimpleName();

    private RelativeLayout mine_denglu, mine_weidenglu, shouchang, mine_outlogin_ll;
    public RelativeLayout mine_Network_ll, mine_address_ll, mine_shops_ll, mine_dingyue_ll;
    private LinearLayout setting_ll;
    public LinearLayout mine_jifen_ll;
    private RelativeLayout ll_qianming_click;
    private TextView outlogin_img;
    /**
     * Static slots read by the getFragment_ helpers below: each helper returns the stored fragment
     * when its slot is set, and otherwise builds a new instance on every call.
     */
    private static Fragment fragment_Setting, fragment_OnlineConsultation, fragment_Mine_Main_Bar,
            fragment_BindMerchant, fragment_MyPreference, fragment_MyBusinessInformation,
            fragment_Mine_Setting_Feedback, fragment_Main_Text_Legend;
    private TextView ed_right, mine_feedback, mine_legend, right_6, right_9, jifen, jifen_right,
            mine_Bindmerchant_text, mine_shoucang, mine_shoucang_right, mine_setting_right, mine_fankui,
            mine_dingyue, mine_dingyue_right;
    private SimpleDraweeView user_imag;
    private TextView username, userrank, userjifen, user_right_to, line;
    private EditText userwrite;
    private Typeface font;
    private TextView xuanshang, chaogao, cengjin;
    private TextView mine_Network,
            mine_Network_right,
            mine_address, mine_address_right, mine_setting, mine_shops, mine_shops_right;
    /**
     * Last signature known to be saved. addItem loads it from the signature preference, and
     * handler case 3 refreshes it; addAfterWrite compares the field against it so that unchanged
     * text is not sent again.
     */
    private String myWords = "";
    private boolean isInIt = true;
    InputMethodManager inputMethodManager;
    private Fragment fankui;
    /**
     * Root view inflated in onCreateView; its window token is what closrThisInputMethodManager and
     * the text watcher pass when hiding the keyboard, so neither may run before onCreateView.
     */
    View v;
    AddFrament AF = new AddFrament();
    /**
     * Editing flag for the signature field: onClick sets it to 1 when the field is tapped, and
     * addAfterWrite only submits while it is 1, resetting it to 0 on every path.
     */
    public int point = 0;

    @Override
    public void onResume() {
        // addItem runs before the request so the stored score is shown at once; the network result
        // then overwrites it when it arrives.
        super.onResume();
        addItem();

        // Fetches the current score on the io scheduler and delivers the result on the main
        // thread, because onNext touches userjifen. Of the two subscribeOn calls, the one nearer
        // the source (io) is the one that takes effect.
        HttpUtil.getInstance().getReadInterface().getDaShangScore()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DaShangScoreBean>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, so the label keeps the value addItem put there
                        // from the score preference.
                        Logl.e("TAG", "积分错误：" + e.getMessage());
                    }

                    @Override
                    public void onNext(DaShangScoreBean daShangScoreBean) {
                        // Unlike handler case 2, this result is shown but not written back to the
                        // score preference.
                        userjifen.setText("积分:" + daShangScoreBean.data.currentScore);
                    }
                });

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters below: findView must bind the TextViews before addFonts styles them, and
        // findTextView must bind userwrite before findRelativeLayout attaches its click listener.
        v = inflater.inflate(R.layout.mine_main_text_item, container, false);
        ShardPreferencesTool.getshare(getActivity(), "business_id", "");
        // Places the header bar fragment into the mine_bar container before any views of this
        // layout are bound.
        addMainBar();
        findView(v);
        addFonts();
        // inIt calls addFonts a second time, which reloads the font and reapplies the same glyphs;
        // it also resets the backfragment preference to 0.
        inIt();
        inItNum(v);
        if (AppWord.titlePopup != null) {
            AppWord.titlePopup.dismiss();
        }
        // Sends the user-info request right away; its reply is handled by case 2 of handler, which
        // updates consumer_id and the score.
        getUser();
        return v;
    }

    @Override
    public void onStart() {
        // getCurrentFocus returns null when nothing in the window has focus; that case raises the
        // NullPointerException that the empty catch swallows, so onStart still reaches
        // super.onStart.
        try {
            InputMethodManager im = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(this.getActivity().getCurrentFocus().getApplicationWindowToken(),
                    0);
        } catch (NullPointerException e) {
        }
        super.onStart();
    }

    /**
     * Overridden with an empty body, so the base Fragment handling of this visibility hint is not
     * run for this fragment.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    /**
     * Requests base user info with what code 2 and the stored openId; with no login that is an
     * empty string.
     */
    public void getUser() {
        MyHttp.UserBaseInfoAPI(handler, 2, ShardPreferencesTool.getshare(getActivity(), "openId", ""));
    }

    /**
     * Hides the score, subscription and collection count rows of the header; they are bound here
     * only to be set to GONE.
     */
    private void inItNum(View v) {
        RelativeLayout main_jifen_rl = (RelativeLayout) v.findViewById(R.id.main_jifen_rl);
        RelativeLayout main_dingyue_rl = (RelativeLayout) v.findViewById(R.id.main_dingyue_rl);
        RelativeLayout main_shoucang_rl = (RelativeLayout) v.findViewById(R.id.main_shoucang_rl);
        main_jifen_rl.setVisibility(View.GONE);
        main_dingyue_rl.setVisibility(View.GONE);
        main_shoucang_rl.setVisibility(View.GONE);
    }

    /**
     * Returns the stored bar fragment when the static slot is set, otherwise a fresh
     * Mine_Main_Bar.
     */
    private Fragment getFragment_Mine_Main_Bar() {
        return fragment_Mine_Main_Bar == null ? new Mine_Main_Bar()
                : fragment_Mine_Main_Bar;
    }

    private void addMainBar() {
        AF.ShowFrament(getActivity(), R.id.mine_bar,
                getFragment_Mine_Main_Bar());
    }

    /**
     * Binds every view field and registers this fragment as click listener; the listener targets
     * here plus those in findRelativeLayout and addFonts are the ids that onClick switches on.
     */
    private void findView(View v) {
        user_imag = (SimpleDraweeView) v.findViewById(R.id.user_imag);
        findTextView(v);
        findRelativeLayout(v);
        findLinearLayout(v);

        RelativeLayout feedback = (RelativeLayout) v.findViewById(R.id.mine_setting_feedback);
        feedback.setOnClickListener(this);

        LinearLayout legend = (LinearLayout) v.findViewById(R.id.mine_setting_legend);
        legend.setOnClickListener(this);
        RelativeLayout mine_user_click = (RelativeLayout) v.findViewById(R.id.mine_user_click);
        mine_user_click.setOnClickListener(this);
        v.findViewById(R.id.fankui_youli).setOnClickListener(this);
    }

    /**
     * Binds fields only. Every TextView here except line, username, userrank, userjifen and
     * mine_Bindmerchant_text is later given the icon font in addFonts.
     */
    private void findTextView(View v) {
        line = (TextView) v.findViewById(R.id.mine_shoucang_line);
        ed_right = (TextView) v.findViewById(R.id.mine_ed_right);
        mine_Bindmerchant_text = (TextView) v.findViewById(R.id.mine_Bindmerchant_text);
        jifen = (TextView) v.findViewById(R.id.mine_jifen);
        jifen_right = (TextView) v.findViewById(R.id.mine_jifen_right);
        mine_feedback = (TextView) v.findViewById(R.id.mine_feedback);
        mine_legend = (TextView) v.findViewById(R.id.mine_legend);
        right_6 = (TextView) v.findViewById(R.id.mine_setting_right_6);
        right_9 = (TextView) v.findViewById(R.id.mine_setting_right_9);
        username = (TextView) v.findViewById(R.id.username);
        userrank = (TextView) v.findViewById(R.id.userrank);
        userjifen = (TextView) v.findViewById(R.id.userjifen);
        userwrite = (EditText) v.findViewById(R.id.mine_write);
        user_right_to = (TextView) v.findViewById(R.id.user_right_to);
        ll_qianming_click = (RelativeLayout) v.findViewById(R.id.ll_qianming_click);
        mine_dingyue = (TextView) v.findViewById(R.id.mine_dingyue);
        mine_dingyue_right = (TextView) v.findViewById(R.id.mine_dingyue_right);
        mine_shoucang = (TextView) v.findViewById(R.id.mine_shoucang);
        mine_shoucang_right = (TextView) v.findViewById(R.id.mine_shoucang_right);
        mine_Network = (TextView) v.findViewById(R.id.mine_Network);
        mine_Network_right = (TextView) v.findViewById(R.id.mine_Network_right);
        mine_address = (TextView) v.findViewById(R.id.mine_address);
        mine_address_right = (TextView) v.findViewById(R.id.mine_address_right);
        mine_shops = (TextView) v.findViewById(R.id.mine_shops);
        mine_shops_right = (TextView) v.findViewById(R.id.mine_shops_right);
        mine_setting = (TextView) v.findViewById(R.id.mine_setting);
        mine_setting_right = (TextView) v.findViewById(R.id.mine_setting_right);
        mine_fankui = (TextView) v.findViewById(R.id.mine_fankui);
        outlogin_img = (TextView) v.findViewById(R.id.outlogin_img);
        xuanshang = (TextView) v.findViewById(R.id.mine_xuanshang);
        chaogao = (TextView) v.findViewById(R.id.mine_chaogao);
        cengjin = (TextView) v.findViewById(R.id.mine_cengjin);
    }

    /**
     * Registers clicks on the root container and on each menu row; the root container and the
     * logged-in panel both end signature editing via addAfterWrite in onClick.
     */
    private void findRelativeLayout(View v) {
        LinearLayout traceroute_rootview = (LinearLayout) v.findViewById(R.id.traceroute_rootview);
        traceroute_rootview.setOnClickListener(this);
        mine_denglu = (RelativeLayout) v.findViewById(R.id.mine_denglu);
        mine_weidenglu = (RelativeLayout) v.findViewById(R.id.mine_weidenglu);
        shouchang = (RelativeLayout) v.findViewById(R.id.mine_shoucang_ll);
        setting_ll = (LinearLayout) v.findViewById(R.id.mine_setting_ll);
        mine_jifen_ll = (LinearLayout) v.findViewById(R.id.mine_jifen_ll);
        mine_dingyue_ll = (RelativeLayout) v.findViewById(R.id.mine_dingyue_ll);
        mine_Network_ll = (RelativeLayout) v.findViewById(R.id.mine_Network_right_ll);
        mine_address_ll = (RelativeLayout) v.findViewById(R.id.mine_address_ll);
        mine_shops_ll = (RelativeLayout) v.findViewById(R.id.mine_shops_ll);
        mine_outlogin_ll = (RelativeLayout) v.findViewById(R.id.mine_outlogin_ll);
        v.findViewById(R.id.mine_business_right_ll).setOnClickListener(this);
        mine_denglu.setOnClickListener(this);
        shouchang.setOnClickListener(this);
        mine_weidenglu.setOnClickListener(this);
        mine_jifen_ll.setOnClickListener(this);
        mine_dingyue_ll.setOnClickListener(this);
        mine_Network_ll.setOnClickListener(this);
        mine_address_ll.setOnClickListener(this);
        mine_shops_ll.setOnClickListener(this);
        setting_ll.setOnClickListener(this);
        mine_outlogin_ll.setOnClickListener(this);
        // Needs findTextView to have run first, since userwrite is bound there.
        userwrite.setOnClickListener(this);
    }

    private void findLinearLayout(View v) {
        RelativeLayout mine_cengjin_ll = (RelativeLayout) v.findViewById(R.id.mine_cengjin_ll);
        mine_cengjin_ll.setOnClickListener(this);
    }

    private void inIt() {
        addFonts();
        ShardPreferencesTool.saveshare(getActivity(), "backfragment", 0);
    }

    private void addFonts() {
        // Loads the icon font from the app assets; each call creates a new Typeface object.
        font = Typeface.createFromAsset(getActivity().getAssets(), "yanweiapp.ttf");
        ed_right.setTypeface(font);
        jifen.setTypeface(font);
        jifen_right.setTypeface(font);
        mine_dingyue.setTypeface(font);
        mine_dingyue_right.setTypeface(font);
        mine_shoucang.setTypeface(font);
        mine_shoucang_right.setTypeface(font);
        mine_Network.setTypeface(font);
        mine_Network_right.setTypeface(font);
        mine_setting.setTypeface(font);
        outlogin_img.setTypeface(font);
        mine_setting_right.setTypeface(font);
        mine_fankui.setTypeface(font);
        mine_address.setTypeface(font);
        mine_address_right.setTypeface(font);
        mine_shops.setTypeface(font);
        mine_shops_right.setTypeface(font);
        mine_feedback.setTypeface(font);
        mine_legend.setTypeface(font);
        right_6.setTypeface(font);
        right_9.setTypeface(font);
        // The private-use code points written below are icon glyphs from the font just set, so
        // each such view must keep that typeface for the icon to render.
        mine_feedback.setText("\ue600");
        mine_legend.setText("\ue662");
        right_6.setText("\ue637");
        right_9.setText("\ue637");
        ed_right.setText("\ue60d");
        jifen.setText("\ue640");
        outlogin_img.setText("\ue62b");

        xuanshang.setTypeface(font);
        chaogao.setTypeface(font);
        cengjin.setTypeface(font);
        user_right_to.setTypeface(font);
        // The arrow beside the signature and the signature row both save the signature, through
        // the user_right_to and ll_qianming_click cases in onClick.
        user_right_to.setOnClickListener(this);
        ll_qianming_click.setOnClickListener(this);

        user_right_to.setText("\ue647");
        jifen_right.setText("\ue637");
        mine_dingyue.setText("\ue601");
        mine_dingyue_right.setText("\ue637");
        mine_shoucang.setText("\ue613");
        mine_shoucang_right.setText("\ue637");
        mine_Network.setText("\ue62a");
        mine_Network_right.setText("\ue637");
        mine_setting.setText("\ue607");
        mine_setting_right.setText("\ue637");
        mine_fankui.setText("\ue663");
        mine_address.setText("\ue625");
        mine_address_right.setText("\ue637");
        mine_shops.setText("\ue608");
        mine_shops_right.setText("\ue637");

        xuanshang.setText("\ue608");
        chaogao.setText("\ue640");
        cengjin.setText("\ue60c");
    }

    /**
     * Rebuilds the header from shared preferences. A non-empty openId shows the logged-in panel
     * and the logout row, while an empty one shows only the login prompt; called from onResume and
     * right after logout.
     */
    @SuppressWarnings("deprecation")
    public void addItem() {
        Log.e("TAG", "additem");
        if (ShardPreferencesTool.getshare(getActivity(), "openId", "").length() != 0) {
            mine_denglu.setVisibility(View.VISIBLE);
            mine_weidenglu.setVisibility(View.GONE);
            mine_outlogin_ll.setVisibility(View.VISIBLE);
            userjifen.setText("积分：" + ShardPreferencesTool.getshare(getActivity(), "score", ""));
            userrank.setText("头衔：" + ShardPreferencesTool.getshare(getActivity(), "authentication", ""));
            username.setText(ShardPreferencesTool.getshare(getActivity(), "nick_name", ""));
            user_imag.setVisibility(View.VISIBLE);
            // An avatar value starting with "res" is used as a URI as it stands; any other value
            // is passed through AppWord.ImgURL with size 300 to build the image address.
            if (ShardPreferencesTool.getshare(getActivity(), "avatar", "").startsWith("res")) {
                user_imag.setImageURI(Uri.parse(ShardPreferencesTool.getshare(getActivity(), "avatar", "")));
            } else {
                user_imag
                    .setImageURI(Uri.parse(AppWord.ImgURL(ShardPreferencesTool.getshare(getActivity(), "avatar", ""), 300)));
            }
            // The avatar gets its click listener only here, so it opens the preference page only
            // after a logged-in refresh.
            user_imag.setOnClickListener(this);
            userwrite.setText(ShardPreferencesTool.getshare(getActivity(), "signature", ""));
            // Sets the baseline to the text just loaded, so a later addAfterWrite does not send it
            // back unchanged.
            myWords = userwrite.getText().toString();
        } else {
            mine_denglu.setVisibility(View.GONE);
            mine_weidenglu.setVisibility(View.VISIBLE);
            mine_outlogin_ll.setVisibility(View.GONE);
        }
    }

    private Fragment getFragment_Setting() {
        return fragment_Setting == null ? new Setting() : fragment_Setting;
    }

    String openId;

    /**
     * Dispatches every click target registered in findView, findRelativeLayout and addFonts. Rows
     * that need an account check the openId preference and, when it is empty, open Login with
     * is_title set and an isviewonclick marker (2 for the score row, 1 for the others).
     */
    @Override
    public void onClick(View v) {
        RadioGroup group = (RadioGroup) getActivity().findViewById(R.id.main_down_radiogroup);
        // Keeps the keyboard up when the signature field itself is tapped; any other click hides
        // it first.
        if (v.getId() != R.id.mine_write)
            closrThisInputMethodManager();
        switch (v.getId()) {
            case R.id.traceroute_rootview:
                addAfterWrite();
                break;
            case R.id.mine_denglu:
                addAfterWrite();
                break;
            case R.id.user_imag:
                if (ShardPreferencesTool.getshare(getActivity(), "openId", "").length() > 0) {
                    // The preference page is shown only when logged in, but yingCangDiBu is called
                    // either way; the empty catch absorbs the ClassCastException when the host
                    // activity is not a Main_InterFace.
                    AF.ShowFramentAll(getActivity(), R.id.mine_main_text, getFragment_MyPreference(), "MyPreference");
                }
                try {
                    ((Main_InterFace) getActivity()).yingCangDiBu();
                } catch (Exception e) {
                }
            break;
            case R.id.ll_qianming_click:
                Logl.e("sdfsd", "图标点击");
                // Sends the field text as it is, without the myWords comparison that addAfterWrite
                // makes; the reply goes to case 3.
                MyHttp.UserSloganModifyAPI(handler, 3, "" + userwrite.getText().toString(),
                        ShardPreferencesTool.getshare(getActivity(), "openId", ""));
                break;
            case R.id.mine_write:
                // Marks the field as being edited so that a later addAfterWrite from Enter, Back
                // or a click outside will submit it.
                point = 1;
                try {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInputFromInputMethod(userwrite.getWindowToken(), 0);

                } catch (Exception e) {
                }
                userwrite.setFocusable(true);
                // Attaches the Enter/Back key handler only once the field has been tapped.
                userwrite.setOnKeyListener(onKeyListener);
                break;
            case R.id.user_right_to:
                Logl.e("sdfsd", "图标点击");
                MyHttp.UserSloganModifyAPI(handler, 3, "" + userwrite.getText().toString(),
                        ShardPreferencesTool.getshare(getActivity(), "openId", ""));
                break;
            case R.id.mine_weidenglu:
                Intent i = new Intent(getActivity(), Login.class);
                i.putExtra("is_title", true);
                ShardPreferencesTool.saveshare(getActivity(), "isviewonclick", 1);
                getActivity().startActivity(i);
                break;
            case R.id.mine_business_right_ll: // 我的商家
                if (ShardPreferencesTool.getshare(getActivity(), "openId", "").length() > 0) {
                    AF.ShowFramentAll(getActivity(), R.id.mine_main_text, getFragment_MyBusinessInformation(),
                            "MyBusinessInformation1");
                } else {
                    Intent in = new Intent(getActivity(), Login.class);
                    in.putExtra("is_title", true);
                    ShardPreferencesTool.saveshare(getActivity(), "isviewonclick", 1);
                    getActivity().startActivity(in);
                }
                break;
            case R.id.mine_jifen_ll:
                if (ShardPreferencesTool.getshare(getActivity(), "openId", "").length() > 0) {
                    AF.ShowFramentAll(getActivity(), R.id.mine_main_text, getFragment_OnlineConsultation(),
                            "OnlineConsultation");
                } else {
                    Intent i2 = new Intent(getActivity(), Login.class);
                    i2.putExtra("is_title", true);
                    ShardPreferencesTool.saveshare(getActivity(), "isviewonclick", 2);
                    getActivity().startActivity(i2);
                }
                try {
                    ((Main_InterFace) getActivity()).yingCangDiBu();
                } catch (Exception e) {
                }
                break;
            case R.id.mine_setting_ll: // 设置
                AF.ShowFramentAll(getActivity(), R.id.mine_main_text, getFragment_Setting(), "Setting");
                break;
            case R.id.mine_setting_legend:// 传奇界面
                if (ShardPreferencesTool.getshare(getActivity(), "openId", "").length() > 0) {
                    EasemobLogin.login(getActivity(), true);
                } else {
                    Intent in = new Intent(getActivity(), Login.class);
                    in.putExtra("is_title", true);
                    ShardPreferencesTool.saveshare(getActivity(), "isviewonclick", 1);
                    getActivity().startActivity(in);
                }
                break;
            case R.id.mine_address_ll: // 收货地址
                AddNewWebView.NewWebView(getActivity(), HttpFile.head + HttpFile.dizhi);
                break;
            case R.id.mine_Network_right_ll: // 认证
                // Checks AppWord.myopenid instead of the openId preference; the author status
                // reply is handled by case 8 of handler.
                if (AppWord.myopenid.length() > 0) {
                    MyHttp.getConsumerAuthor(handler, 8);
                } else {
                    Intent in = new Intent(getActivity(), Login.class);
                    in.putExtra("is_title", true);
                    ShardPreferencesTool.saveshare(getActivity(), "isviewonclick", 1);
                    getActivity().startActivity(in);
                }
                break;
            case R.id.mine_cengjin_ll: // 升降规则
                AddNewWebView.NewWebView(getActivity(), HttpFile.head + HttpFile.cengjing);
                break;
            case R.id.mine_dingyue_ll: //作者订阅
                if (ShardPreferencesTool.getshare(getActivity(), "openId", "").length() > 0) {
                    Intent intentGuanZhu = new Intent(getActivity(),
                            MySubActivity.class);
                    getActivity().startActivity(intentGuanZhu);
                } else {
                    Intent in = new Intent(getActivity(), Login.class);
                    in.putExtra("is_title", true);
                    ShardPreferencesTool.saveshare(getActivity(), "isviewonclick", 1);
                    getActivity().startActivity(in);
                }
                break;
            case R.id.mine_shoucang_ll: //收藏
                if (ShardPreferencesTool.getshare(getActivity(), "openId", "").length() > 0) {
                    Intent intentShouCang = new Intent(getActivity(),
                            MyCollectActivity.class);
                    getActivity().startActivity(intentShouCang);
                } else {
                    Intent in = new Intent(getActivity(), Login.class);
                    in.putExtra("is_title", true);
                    ShardPreferencesTool.saveshare(getActivity(), "isviewonclick", 1);
                    getActivity().startActivity(in);
                }
                break;
            case R.id.fankui_youli:
                if (ShardPreferencesTool.getshare(getActivity(), "openId", "").length() > 0) {
                    AF.ShowFramentAll(getActivity(), R.id.mine_main_text, getFankui_Youli(),
                            "Mine_Setting_Feedback");
                } else {
                    Intent in = new Intent(getActivity(), Login.class);
                    in.putExtra("is_title", true);
                    ShardPreferencesTool.saveshare(getActivity(), "isviewonclick", 1);
                    getActivity().startActivity(in);
                }
                break;
            case R.id.mine_setting_feedback: // 反馈
                if (ShardPreferencesTool.getshare(getActivity(), "openId", "").length() > 0) {
                    AF.ShowFramentAll(getActivity(), R.id.mine_main_text, getFragment_Mine_Setting_Feedback(),
                            "Mine_Setting_Feedback");
                } else {
                    Intent in = new Intent(getActivity(), Login.class);
                    in.putExtra("is_title", true);
                    ShardPreferencesTool.saveshare(getActivity(), "isviewonclick", 1);
                    getActivity().startActivity(in);
                }
                break;

            case R.id.mine_outlogin_ll://注销登录
                // outLogin clears the static ids and signs out of chat and sharing, then addItem
                // redraws the header from the preferences.
                outLogin();
                addItem();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the keyboard through the root view token; isActive is checked first, so no hide is
     * requested when the manager reports no active input.
     */
    private void closrThisInputMethodManager() {
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            // 隐藏软键盘
        }
    }

    /**
     * Everything inside the try is best effort: an exception at any step skips the rest and is
     * swallowed, but MANBARDOWN is still set to 1 because that line sits outside the try.
     */
    @SuppressWarnings("deprecation")
    public void outLogin() {
        try {
            AppWord.myopenid = "";
            AppWord.consumer_id = "";
            // The stored login style is converted to a SHARE_MEDIA value so ShareDemo signs out of
            // the same platform that was used to log in.
            String s = ShardPreferencesTool.getshare(getActivity(), "loginstyle", "");
            if (EMChatManager.getInstance().isConnected()) {
                EMChatManager.getInstance().logout();
            }
            ShareDemo.outLogin(handler, getActivity(), SHARE_MEDIA.convertToEmun(s));
            // Closes the open chat activity, if one is stored in AppWord.MYCHAT, after the chat
            // connection has been logged out.
            if (AppWord.MYCHAT != null) {
                AppWord.MYCHAT.finish();
            }
        } catch (Exception e) {
        }
        AppWord.MANBARDOWN = 1;
    }

    /**
     * A no-argument Handler attaches to the looper of the thread that constructs the fragment, so
     * every case below runs there; the what codes come from the MyHttp calls, saveUser and
     * click().
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: // 登陆完成
                    if (msg.obj != null) {
                        // On a good login reply, the part before the first closing brace is saved
                        // with the openId appended. Example: reply {"code":0,"name":"a"} with
                        // openId X gives tar[0] {"code":0,"name":"a" and stores
                        // {"code":0,"name":"a","openId":"X"}.
                        if (JsonParser.CheckCode((String) msg.obj)) {
                            String s = "" + msg.obj;
                            String[] tar = s.split("\\}");
                            ShardPreferencesTool.saveshare(getActivity(), "myuser",
                                    tar[0] + ",\"openId\":\"" + ShardPreferencesTool.getshare(getActivity(), "openId", "") + "\"}");
                            RootUserInformation root = JsonParser.UserInformation(s);
                            Toast.makeText(getActivity(), "登录成功！", Toast.LENGTH_SHORT).show();
                            // saveUser gets code 4, so its completion can open gender selection
                            // through case 4; getUser then refreshes the score, and MANBARDOWN
                            // becomes 2, the counterpart of the 1 set by outLogin.
                            HttpLoginReturn.saveUser(root, getActivity(), handler, 4);
                            getUser();
                            AppWord.MANBARDOWN = 2;
                        } else {
                            // A failed login also clears the stored openId, so the next addItem
                            // shows the logged-out panel.
                            ShardPreferencesTool.saveshare(getActivity(), "openId", "");
                            Toast.makeText(getActivity(), "登录失败！", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 1:
                    // Opens gender selection only while is_guide is still 0, and finishes the host
                    // activity; case 4 does the same but keeps the host open and sets iswebintent.
                    if (ShardPreferencesTool.getshare(getActivity(), "is_guide", 0) == 0) {
                        Intent i = new Intent(getActivity(), Sex_Choice.class);
                        startActivity(i);
                        getActivity().finish();
                    }
                    break;
                case 2: // 获取个人信息
                    Log.i("this", (String) msg.obj);
                    // Only a reply that passes CheckCode is parsed; consumer_id is always updated,
                    // but the score preference and label only when the reply carries a non-null
                    // score.
                    if (JsonParser.CheckCode((String) msg.obj)) {
                        try {
                            Logl.e("TAG", "这里运行没有？");
                            RootConsumerInfo root2 = JsonParser.UserBaseInfoAPI((msg.obj).toString());
                            String jifenf = root2.score;
                            AppWord.consumer_id = root2.consumer_id;
                            if (jifenf != null) {
                                ShardPreferencesTool.saveshare(getActivity(), "score", jifenf);
                                userjifen.setText("积分：" + jifenf);
                            }
                        } catch (Exception e) {
                        }
                    }
                    break;
                case 3: // 更改个性签名
                    Log.i("writedc", "" + msg.obj);
                    // Saves whatever the field holds now, not the text that was sent, keeps it as
                    // myWords for the next comparison, and reports success without checking the reply.
                    myWords = userwrite.getText().toString();
                    ShardPreferencesTool.saveshare(getActivity(), "signature", "" + myWords);
                    Toast.makeText(getActivity(), "个性签名更新成功！", Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    if (ShardPreferencesTool.getshare(getActivity(), "is_guide", 0) == 0) {
                        ShardPreferencesTool.saveshare(getActivity(), "iswebintent", true);
                        Intent i = new Intent(getActivity(), Sex_Choice.class);
                        startActivity(i);
                    }
                    break;
                case 5:
                    // Cases 5 and 6 come from click(); each checks the login again because the
                    // message runs later than the call that posted it.
                    if (ShardPreferencesTool.getshare(getActivity(), "openId", "").length() > 0) {
                        AF.ShowFramentAll(getActivity(), R.id.mine_main_text, getFragment_Mine_Setting_Feedback(),
                                "Mine_Setting_Feedback");
                    }
                    break;
                case 6:// 在线客服
                    if (ShardPreferencesTool.getshare(getActivity(), "openId", "").length() > 0) {
                        AF.ShowFramentAll(getActivity(), R.id.mine_main_text, getFragment_OnlineConsultation(),
                                "OnlineConsultation");
                    }
                    break;

                case 8:
                    Logl.e("TAG", "作家申请msg:" + msg.obj);
                    // The author status decides the next screen: 0 and 1003 open the application
                    // form, passing author_apply_id only when it is non-zero, 1002 opens the
                    // certification web page, 1001 shows a pending toast, and any other code does
                    // nothing.
                    AuthorBean bean = JsonUtil.getObject(((String) msg.obj), AuthorBean.class);
                    if (bean.getAuthentication().getStatus_code() == 0) {
                        //未申请
                        Intent intent = new Intent(getActivity(), AuthorApproveActivity.class);
                        if (bean.getAuthentication().getAuthor_apply_id() != 0) {
                            intent.putExtra("author_apply_id", bean.getAuthentication().getAuthor_apply_id());
                        }
                        getActivity().startActivity(intent);
                    } else if (bean.getAuthentication().getStatus_code() == 1002) {
                        //已审核
                        AddNewWebView.NewWebView(getActivity(), HttpFile.head + HttpFile.renzheng);
                    } else if (bean.getAuthentication().getStatus_code() == 1001) {
                        //待审核
                        ToastUtil.showToast("正在审核中，请耐心等待");
                    } else if (bean.getAuthentication().getStatus_code() == 1003) {
                        //已失败
                        Intent intent = new Intent(getActivity(), AuthorApproveActivity.class);
                        if (bean.getAuthentication().getAuthor_apply_id() != 0) {
                            intent.putExtra("author_apply_id", bean.getAuthentication().getAuthor_apply_id());
                        }
                        getActivity().startActivity(intent);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Sets AppWord.canlogin to true 3000 ms after the call, on the handler thread.
     */
    private void sendKeyUpdate() {
        handler.postDelayed(new Runnable() {
            public void run() {
                AppWord.canlogin = true;
            }
        }, 3000);
    }

    private void putDialog() {
        Toast.makeText(getActivity(), "你还未登录，无法使用此功能！！", Toast.LENGTH_SHORT).show();
    }

    private Fragment getFragment_OnlineConsultation() {
        return fragment_OnlineConsultation == null ? new OnlineConsultation()
                : fragment_OnlineConsultation;
    }

    /**
     * Entry point for outside callers: 1 opens the feedback page and 2 opens online consultation,
     * both through the handler, and any other value is ignored.
     */
    public void click(int i) {
        switch (i) {
            case 1:
                handler.sendEmptyMessage(5);
                break;
            case 2:
                handler.sendEmptyMessage(6);
                break;
            default:
                break;
        }
    }

    private Fragment getFragment_MyPreference() {
        return fragment_MyPreference == null ? new MyPreference() : fragment_MyPreference;
    }

    private Fragment getFragment_BindMerchant() {
        return fragment_BindMerchant == null ? new BindMerchant() : fragment_BindMerchant;
    }// 我的商家

    private Fragment getFragment_MyBusinessInformation() {
        return fragment_MyBusinessInformation == null ? new My_ShangJia()
                : fragment_MyBusinessInformation;
    }// 我的商家

    /**
     * Despite the name, builds a Main_Text_Legend when the slot is unset; this is the page the
     * feedback row and handler case 5 open.
     */
    private Fragment getFragment_Mine_Setting_Feedback() {
        return fragment_Mine_Setting_Feedback == null
                ? new Main_Text_Legend()
                : fragment_Mine_Setting_Feedback;
    }// 反馈

    /**
     * Builds a Mine_Setting_Feedback when the fankui field is unset; this is the page opened by
     * the fankui_youli row.
     */
    private Fragment getFankui_Youli() {
        return fankui == null ? new Mine_Setting_Feedback() : fankui;
    }// 反馈新页面

    private Fragment getFragment_Main_Text_Legend() {
        return fragment_Main_Text_Legend == null ? new Main_Text_Legend()
                : fragment_Main_Text_Legend;
    }// 传奇界面

    /**
     * Makes the keyboard Go action hide the keyboard and submit the signature; returning true
     * consumes Go, while other actions return false and keep their default handling.
     */
    private void setEdtext(final InputMethodManager imm) {
        userwrite.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    addAfterWrite();
                    return true;
                }
                return false;
            }

        });
    }

    /**
     * Sends the signature only while editing (point 1) and only if the text differs from myWords.
     * Example: myWords "hi", field "hello", point 1 sends "hello" with code 3; if the field still
     * reads "hi", nothing is sent and point simply drops to 0.
     */
    private void addAfterWrite() {
        if (point == 1 && !myWords.equals(userwrite.getText().toString())) {
            // point is cleared before the request, so a second trigger (such as Enter and then a
            // tap outside) finds point 0 and skips a duplicate send while the reply is still
            // pending.
            point = 0;
            userwrite.clearFocus();
            MyHttp.UserSloganModifyAPI(handler, 3, "" + userwrite.getText(),
                    ShardPreferencesTool.getshare(getActivity(), "openId", ""));
            // Clears point again after 2000 ms, in case the field is tapped again before that
            // delay ends.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    point = 0;
                }
            }, 2000);
        } else {
            point = 0;
        }
    }

    /**
     * Debounces typing: each change increments isafter, and the first change of a burst posts run
     * after 500 ms; run submits only when no change arrived since its snapshot, otherwise it takes
     * a new snapshot and checks again 500 ms later.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        private int isafter = 0;
        private int isold = 0;
        private Boolean can = false;
        private Runnable run = new Runnable() {

            @Override
            public void run() {
                // Example: three characters typed within 200 ms give isold 1 at posting and
                // isafter 3; at 500 ms they differ, so isold becomes 3 and run is reposted, and at
                // 1000 ms they match, so the signature is submitted and the keyboard hidden.
                if (isold == isafter) {
                    addAfterWrite();
                    handler.removeCallbacks(run);
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                } else {
                    isold = isafter;
                    handler.postDelayed(run, 500);
                }
                can = false;
            }
        };

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            isafter++;
            if (!can) {
                can = true;
                isold = isafter;
                handler.postDelayed(run, 500);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Enter and Back act only on key down: they hide the keyboard and submit, and
            // returning true consumes the event, so Back does not also reach the activity; key-up
            // events and all other keys return false.
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    closrThisInputMethodManager();
                    addAfterWrite();
                    return true;
                }
            }
            return false;
        }
    };

}
