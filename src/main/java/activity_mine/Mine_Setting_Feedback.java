/*
 * A feedback screen that takes a phone number and a message and sends them through MyHttp, with
 * the reply handled on the Handler. The shared TextWatcher turns the submit bar on or off as
 * either field changes. A tap sends a what-0 request. A good reply may start a what-7 points
 * request, and the what-7 branch closes the screen. onStart hides the down_fram view and clears
 * the padding on mine_main_text, and onDestroyView restores both.
 */
package activity_mine;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;

import tool.MyString;
import tool.ShardPreferencesTool;
import tool.http_use.JsonParser;
import tool.http_use.MyHttp;

/**
 * 意见反馈页面
 */
public class Mine_Setting_Feedback extends Fragment {
    EditText feedback_phone;
    EditText feedback_words;
    LinearLayout button;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The keyboard is asked to show here, but onResume then hides it for whichever view has
        // focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        View v = inflater.inflate(R.layout.mine_setting_feedback_item, container, false);
        MyMineBarChange.setBar(getActivity() , 0 , "意见反馈" ,8);
        findView(v);
        sendresult(v);
        return v;
    }

    @Override
    public void onStart() {
        getActivity().findViewById(R.id.down_fram).setVisibility(View.GONE);
        getActivity().findViewById(R.id.mine_main_text).setPadding(0 , 0 ,0 ,0);
        // Stores 42 under the BACKFRAGMENT key each time the screen starts.
        ShardPreferencesTool.saveshare(getActivity(), MyString.BACKFRAGMENT , 42);
        super.onStart();
    }


    @Override
    public void onResume() {
        // getCurrentFocus returns null when nothing has focus, and the NullPointerException is
        // caught so that resuming still goes on.
        try {
            InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(getActivity().getCurrentFocus().getApplicationWindowToken(), 0);

        } catch (NullPointerException e) {

        }
        super.onResume();
    }

    private void findView(View v){
        TextView icon = (TextView)v.findViewById(R.id.feedback_tijiao_icon);
        icon.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "yanweiapp.ttf"));
        icon.setText("\ue620");
        RelativeLayout feedback_rl = (RelativeLayout)v.findViewById(R.id.feedback_rl);
        feedback_words = (EditText)v.findViewById(R.id.feedback_words);
        feedback_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the surrounding layout sends a synthetic ACTION_DOWN 5 px inside the
                // top-left corner of the text field, so the touch lands on the field itself.
                feedback_words.dispatchTouchEvent(
                        MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN,
                                feedback_words.getLeft()+5, feedback_words.getTop()+5, 0));
            }
        });
        feedback_phone = (EditText)v.findViewById(R.id.feedback_phone);
        feedback_phone.addTextChangedListener(textWatcher);
        feedback_words.addTextChangedListener(textWatcher);
    }
    private void sendresult(View v){
        button = (LinearLayout)v.findViewById(R.id.mine_set_feedback_bar_button);
        // The bar starts with no listener; only the TextWatcher attaches one, through onclick().
        button.setClickable(false);
        button.setFocusable(false);
        button.setOnClickListener(null);
    }
    private void onclick(){
        button.setOnClickListener(click);
    }
    @Override
    public void onDestroyView() {
        getActivity().findViewById(R.id.down_fram).setVisibility(View.VISIBLE);
        // The restored bottom padding uses the frame's height as measured just after it is made
        // visible again.
        int hight = getActivity().findViewById(R.id.down_fram).getHeight();
        getActivity().findViewById(R.id.mine_main_text).setPadding(0 , 0 , 0 , hight);
        super.onDestroyView();
    }

    /**
     * Both fields are read when the bar is tapped; the openId comes from shared preferences, or ""
     * if none is stored.
     */
    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String phone = feedback_phone.getText().toString();
            String content = feedback_words.getText().toString();
            MyHttp.returnMeans(handler , 0 , ShardPreferencesTool.getshare(getActivity(),"openId","") , content , "" , phone , "");

        }
    };

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // what 0 carries the reply string to the feedback submission.
            if (msg.what == 0 ){
                if (JsonParser.CheckCode((String)msg.obj)){
                    // The flag defaults to true, so only the first successful feedback per openid
                    // sends the what-7 points request and then clears the flag; later submissions
                    // go straight to the what-7 branch with an empty message.
                    if ( ShardPreferencesTool.getshare(AppWord.MainActivity,"share_feedback"+ AppWord.myopenid ,true)) {
                        MyHttp.CONSLOGMANGER(handler, 7, "2", "1", "10016", "意见反馈增加积分", "");
                        ShardPreferencesTool.saveshare(AppWord.MainActivity, "share_feedback" + AppWord.myopenid, false);
                    }else{
                        handler.sendEmptyMessage(7);
                    }
                }else {
                    Toast.makeText(AppWord.MainActivity , "反馈失败，重新来一次吧！", Toast.LENGTH_SHORT).show();
                }
            }else if (msg.what ==7){
                // The points shown come from the preference key "10016" (default 0), and the
                // screen closes whether or not the check passes, but only while the fragment is
                // still attached.
                if (JsonParser.CheckCode((String)msg.obj)){
                    Toast.makeText(AppWord.mContext , "反馈成功，积分+" +ShardPreferencesTool.getshare(AppWord.MainActivity , "10016" , 0) , Toast.LENGTH_SHORT).show();
                }
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        }
    };


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Both fields share this watcher, so every edit re-checks both. A phone of 10
            // characters, or an empty message, turns the bar grey and removes its listener;
            // exactly 11 characters with any message turns it on.
            if ( (feedback_phone.getText()!=null&&feedback_phone.getText().length()==11) && ( feedback_words.getText() != null && feedback_words.getText().length()!=0) ){
                button.setBackgroundResource(R.drawable.radius_mine_button_item3_1);
                onclick();
                // setBackgroundResource can replace padding with the drawable's own padding, so 15
                // is set again after each background change.
                button.setPadding(15 , 15 , 15 , 15);
            }else{
                button.setBackgroundResource(R.drawable.radius_mine_button_item3_2);
                button.setOnClickListener(null);
                button.setPadding(15 , 15 , 15 , 15);
            }
        }
        @Override
        public void afterTextChanged(Editable editable) {
        }
    };
}
