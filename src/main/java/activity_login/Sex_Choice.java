/*
 * Lets a new user pick a sex or skip, and sends the choice with the user's column selection to the
 * server. Each click first calls SetTool.getId, which also rebuilds the column JSON that the
 * handler saves as user_column when the reply arrives. Picking a sex saves it, opens
 * Main_InterFace with IS_YING_DAO set and finishes at once. Skipping sends the stored sex and
 * waits, setting isTiaoGuo so the handler decides whether to open Main_InterFace or just close. On
 * SDK 19 and above the status bar is made translucent and tinted.
 */
package activity_login;

import activity_main.Main_InterFace;
import activity_main.SystemBarTintManager;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;

import tool.AddNewWebView;
import tool.MyLog;
import tool.MyMobclickAgent;
import tool.ShardPreferencesTool;
import tool.http_use.JsonParser;
import tool.http_use.MyHttp;

public class Sex_Choice extends Activity implements View.OnClickListener
{
    private RelativeLayout choice_down;
    private RelativeLayout man;
    private RelativeLayout girl;
    
    /**
     * Handles only what 0, the reply to UserSexSettingAPI. Whatever the result, this handler
     * leaves the screen only when isTiaoGuo is set; after a sex button the activity has already
     * finished, so only the user_column save remains.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                case 0:
                    MyLog.L("测试偏好：msg="+msg.obj);
                    if (JsonParser.CheckCode((String) msg.obj))
                    {
                        // SetTool.getLanmu holds the JSON built by the getId call made in onClick
                        // just before this request was sent.
                        ShardPreferencesTool.saveshare(Sex_Choice.this, "user_column", SetTool.getLanmu());
                        // When iswebintent is false, the skip path opens Main_InterFace before
                        // finishing; when it is true, the screen only closes.
                        if(!ShardPreferencesTool.getshare(Sex_Choice.this,"iswebintent", false)){
                        	ShardPreferencesTool.saveshare(Sex_Choice.this,"iswebintent", false);
                           Intent intent = new Intent(Sex_Choice.this, Main_InterFace.class);
                           
                           if(isTiaoGuo){
                            startActivity(intent);
                            finish();
                           }
                        }
                        else{
                        	if(isTiaoGuo){
                            finish();}
                        }
                    }
                    else
                    {
                        // A failed reply still shows a toast and then follows the same navigation
                        // as a successful one, but user_column is not saved.
                        Toast.makeText(Sex_Choice.this, "数据传输有误！", Toast.LENGTH_SHORT).show();
                        if(!ShardPreferencesTool.getshare(Sex_Choice.this,"iswebintent",false)){
                        	ShardPreferencesTool.saveshare(Sex_Choice.this,"iswebintent", false);
                           if(isTiaoGuo){ 
                           Intent intent = new Intent(Sex_Choice.this, Main_InterFace.class);
                            startActivity(intent);
                            finish();
                           }
                        }else{
                        	if(isTiaoGuo){
                            finish();}
                        }
                    }
                    break;
                default:
                    break;

            }
        };
    };
	/**
	 * Set only by the skip button, the one path that keeps the screen open until the server
	 * replies.
	 */
	private boolean isTiaoGuo=false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sex_choice_item);

        findViewAndSet();
        findView();
        initMobclickAgent();
        // The translucent status flag exists only from API 19, so older devices keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= 19)
        {
           setTranslucentStatus(true);
           SystemBarTintManager tintManager = new SystemBarTintManager(this);
           tintManager.setStatusBarTintEnabled(true);
           tintManager.setStatusBarTintResource(R.color.statusbar_bg);
        }
       
    }
    
    @TargetApi(19)
	private void setTranslucentStatus(boolean on) 
	{
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		if (on) {
			// Only the translucent-status bit is set or cleared, other window flags keep their
			// values, and the change takes effect through setAttributes.
			winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		} else {
			winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		}
		win.setAttributes(winParams);
	}
    public void findViewAndSet(){
    	SimpleDraweeView sex_choice_man =(SimpleDraweeView) this.findViewById(R.id.sex_choice_man);
    	sex_choice_man.setImageURI(Uri.parse(AppWord.ImgURL("res://com.zalrevan.yourworld/2130903117", 300)));
    	SimpleDraweeView sex_choice_girl =(SimpleDraweeView) this.findViewById(R.id.sex_choice_girl);	
    	sex_choice_girl.setImageURI(Uri.parse(AppWord.ImgURL("res://com.zalrevan.yourworld/2130903087", 300)));
    
    }

    public void findView()
    {
        choice_down = (RelativeLayout) this.findViewById(R.id.sex_choice_down);
        man = (RelativeLayout) this.findViewById(R.id.sex_choice_man_tv);
        girl = (RelativeLayout) this.findViewById(R.id.sex_choice_girl_tv);
        TextView boy_button = (TextView) this.findViewById(R.id.sex_choice_boy_button);
        TextView girl_button = (TextView) this.findViewById(R.id.sex_choice_girl_button);
		Typeface font = Typeface.createFromAsset(this.getAssets(),"yanweiapp.ttf");
    	boy_button.setTypeface(font);
    	girl_button.setTypeface(font);
    	girl_button.setText("\ue636");
    	boy_button.setText("\ue635");
        
        man.setOnClickListener(this);
        girl.setOnClickListener(this);
        choice_down.setOnClickListener(this);

    }
    @Override
    public void onClick(View v)
    {
    	// Computed before the switch on every click, so getLanmu is current when the reply
    	// arrives; uid is the stored openId, or empty if none is saved.
    	String column = SetTool.getId(this);
    	String uid = ShardPreferencesTool.getshare(this, "openId", "");
        switch (v.getId())
        {
            case R.id.sex_choice_man_tv:
                ShardPreferencesTool.saveshare(this, "sex", "男");
        		Intent intent = new Intent(Sex_Choice.this, Main_InterFace.class);
        		intent.putExtra("IS_YING_DAO", true);
        		startActivity(intent);
        		
                MyHttp.UserSexSettingAPI(handler, 0, "男", column, uid);
                finish();
                break;
            case R.id.sex_choice_girl_tv:
                ShardPreferencesTool.saveshare(this, "sex", "女");
        		Intent intent2 = new Intent(Sex_Choice.this, Main_InterFace.class);
        		intent2.putExtra("IS_YING_DAO", true);
        		MyHttp.UserSexSettingAPI(handler, 0, "女", column, uid);
        		startActivity(intent2);
                finish();
                break;
            case R.id.sex_choice_down:
            	// Skipping sends whatever sex was saved earlier, or an empty string if none, and
            	// leaves navigation to the handler.
            	String sex = ShardPreferencesTool.getshare(this, "sex", "");
            	isTiaoGuo =true;
            	MyHttp.UserSexSettingAPI(handler, 0, sex, column, uid);
                break;
            default:
                break;
        }
    }
	@Override 
	public void onBackPressed() {				
		// AddNewWebView.Close runs before the normal back handling closes this screen.
		AddNewWebView.Close();
		if(!ShardPreferencesTool.getshare(this,"iswebintent",false)){
			ShardPreferencesTool.saveshare(this,"iswebintent", false);
		}
		super.onBackPressed();
	}
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
    @Override
    public void onResume() {
		super.onResume();
		// Resume and Pause follow the activity lifecycle, so MyMobclickAgent is told each time
		// this screen is shown and hidden.
		MyMobclickAgent.Resume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MyMobclickAgent.Pause(this);
	}
	private void initMobclickAgent() {		
		MyMobclickAgent.initMobclickAgent();				
	}
}
