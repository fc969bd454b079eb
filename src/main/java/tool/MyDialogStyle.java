/*
 * Builds the app's modal AlertDialogs and manages one shared loading indicator. Each dialog method
 * configures a non-cancelable builder, adds a positive or negative button only when its label is
 * non-empty, and shows the dialog at once. The buttons either just close the dialog or run an
 * action: calling a page script, opening a link, starting the update service, calling MyHttp, or
 * returning to MainActivity. The static dialog field is shared by every openDialog overload and
 * closeDialog, so later calls replace or reuse the same indicator. showCustomDialog runs a
 * font-size picker that stores the choice through MyColor and refreshes Setting.
 */
package tool;

import activity_login.UpdataService;

import activity_mine.Setting;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.MainActivity;
import com.zalrevan.yourworld.R;

import tool.http_use.MyHttp;
import tool.stylecolor.MyColor;

public class MyDialogStyle// UI弹窗
{
    /**
     * Shared loading indicator; openDialog creates or reuses it and closeDialog clears it, so
     * callers on different screens see the same instance.
     */
    public static LoadingDialog dialog;
    /**
     * Holds the builder from the most recent NETEXITAPP call; each call replaces it.
     */
    public static AlertDialog.Builder mbuilder;

    /*
     * Action1 :消息, 2: 确定, 3 取消
     */
    // 提示框,只有确定

    
    public static void dialog_first_Caution(Activity activity,
            String text_caution, String text_queding)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(text_caution);
        builder.setTitle("警示！");
        // Back and outside touches cannot close it, so the button is the only way out.
        builder.setCancelable(false);
        builder.setPositiveButton(text_queding,
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    // 提示框,不想退出
    /*
     * Action1 :消息, 2: 确定, 3 取消
     */
    public static void NETEXITAPP(Activity activity, String text_caution, String text_queding,
            String text_quxiao)
    {
       
        // A null activity shows nothing; any exception while building or showing, such as one from
        // a window that is already gone, is dropped.
        if(activity!=null){
        try
        {
            mbuilder = new AlertDialog.Builder(activity);
            mbuilder.setMessage(text_caution);
            mbuilder.setTitle("警告");
            mbuilder.setCancelable(false);
           
            // The empty handler still closes the dialog, since AlertDialog buttons dismiss by
            // default.
            mbuilder.setPositiveButton(text_queding, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
            
                }
            });
            mbuilder.setNegativeButton(text_quxiao, new DialogInterface.OnClickListener()
            {

                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                   
                }
            });
            mbuilder.create().show();
        }
        catch (Exception e1)
        {
        	
        }
        }
    
    }

    // 确认框

    public static void dialog_Second_Notarize(Activity activity,
            String text_caution, String text_queding, String text_quxiao,
            final WebView web, final String callback)
    {// web和回调的函数名字是不一样的到时候回调函数名叫什么就传什么

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(text_caution);
        builder.setTitle("提示");
        builder.setCancelable(false);
        // A null label throws NullPointerException here, and an empty one leaves that button off;
        // every method below with this check behaves the same way.
        if (text_queding.length() != 0)
        {
            builder.setPositiveButton(text_queding,
                    new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Runs callback as a global function in the page, e.g. callback "onOk"
                            // loads "javascript:try{onOk()}catch(e){}"; the try block keeps a
                            // missing function from raising a script error.
                            web.loadUrl("javascript:try{" + callback
                                    + "()}catch(e){}");
                            dialog.dismiss();
                        }
                    });
        }
        if (text_quxiao.length() != 0)
        {
            builder.setNegativeButton(text_quxiao,
                    new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    });
        }
        builder.create().show();
    }

    public static void dialog_Second_Notarize(Activity activity,
            String text_caution, String text_queding, String text_quxiao)
    {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(text_caution);
        builder.setTitle("提示");
        builder.setCancelable(false);
        if (text_queding.length() != 0)
        {
            builder.setPositiveButton(text_queding,
                    new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    });
        }
        if (text_quxiao.length() != 0)
        {
            builder.setNegativeButton(text_quxiao,
                    new DialogInterface.OnClickListener()
                    {

                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    });
        }
        builder.create().show();
    }

    public static void dialog_tishi(final Activity activity,
            String text_caution, final String download_addr,
            String text_queding, String text_quxiao)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(text_caution);
        builder.setCancelable(false);
        if (text_queding.length() != 0)
        {
            builder.setPositiveButton(text_queding,
                    new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Hands download_addr to whatever app handles a view intent for that
                            // URI.
                            Uri uri = Uri.parse(download_addr);
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            activity.startActivity(it);
                            dialog.dismiss();
                        }
                    });
        }
        if (text_quxiao.length() != 0)
        {
            builder.setNegativeButton(text_quxiao,
                    new DialogInterface.OnClickListener()
                    {
                        // The click casts activity to MainActivity, so a non-empty negative label
                        // is only valid when the caller is MainActivity; any other activity throws
                        // ClassCastException on click.
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            ((MainActivity) activity).addView();
                            dialog.dismiss();
                        }
                    });
        }
        builder.create().show();
    }

    public static void dialog_tishi(final Activity activity,
            String text_caution, final String download_addr,
            String text_queding, String text_quxiao, final int isQiangZhi)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(text_caution);
        builder.setCancelable(false);
        if (text_queding.length() != 0)
        {
            builder.setPositiveButton(text_queding,
                    new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Starts the update service, shows a long toast and finishes the
                            // current activity before the dialog closes.
                            Intent inteng = new Intent(activity,
                                    UpdataService.class);
                            activity.startService(inteng);
                            Toast.makeText(activity, "最新版本正在下载，稍后会提示你安装", Toast.LENGTH_LONG).show();
                            activity.finish();
                            dialog.dismiss();

                        }
                    });
        }
        if (text_quxiao.length() != 0)
        {
            builder.setNegativeButton(text_quxiao,
                    new DialogInterface.OnClickListener()
                    {
                        // isQiangZhi equal to 1 finishes the activity and any other value calls
                        // its addView; both paths cast, so activity must be MainActivity.
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            if (isQiangZhi == 1)
                            {
                                ((MainActivity) activity).finish();
                            }
                            else
                            {
                                ((MainActivity) activity).addView();
                            }
                            dialog.dismiss();
                        }
                    });
        }

        builder.create().show();
    }

    public static void dialog_Out_Buniess(Activity activity,
            String text_caution, String text_queding, String text_quxiao,
            final Handler handler, final String biId)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(text_caution);
        builder.setCancelable(false);
        if (text_queding.length() != 0)
        {
            builder.setPositiveButton(text_queding,
                    new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    });
        }
        if (text_quxiao.length() != 0)
        {
            builder.setNegativeButton(text_quxiao,
                    new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Here the negative button carries the action, passing handler and
                            // biId to MyHttp.Relievebindbusiness, while the positive one only
                            // closes.
                            MyHttp.Relievebindbusiness(handler, 1,
                                    biId);
                            dialog.dismiss();
                        }
                    });
        }
        builder.create().show();
    }

    /**
     * Works like dialog_tishi except the negative button only closes, so any Activity can call it.
     */
    public static void dialog_tishi2(final Activity activity,
            String text_caution, final String download_addr,
            String text_queding, String text_quxiao)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(text_caution);
        builder.setCancelable(false);
        if (text_queding.length() != 0)
        {
            builder.setPositiveButton(text_queding,
                    new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            Uri uri = Uri.parse(download_addr);
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            activity.startActivity(it);
                            dialog.dismiss();
                        }
                    });
        }
        if (text_quxiao.length() != 0)
        {
            builder.setNegativeButton(text_quxiao,
                    new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    });
        }
        builder.create().show();
    }

    public static void dialog_Three_Hint(final Activity activity, String text)
    {
    	AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(text);
		builder.setTitle("提示");
		final AlertDialog dialog = builder.create();
		dialog.show();
		// A background thread closes the hint after one second; this dialog is left cancelable, so
		// the user can close it earlier.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Thread.sleep(1000);
					dialog.dismiss();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
			}
		
        }).start();
    }

    // 背景渐变动画
    private static void dimBackground(final Activity activity,
            final float from, final float to)
    {
        final Window window = activity.getWindow();
        // Animates window alpha from one value to the other over 500 ms; each frame re-reads the
        // attributes, writes the new alpha and applies them.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                WindowManager.LayoutParams params = window.getAttributes();// 建立层对象，得到当前属性
                params.alpha = (Float) animation.getAnimatedValue();// 更改层透明度变量，设置为取出的值
                window.setAttributes(params);// 设置改变后的属性
            }
        });
        valueAnimator.start();
    }

    private static void setScreenBgLight(Activity con) // 屏幕背景变亮
    {
        // Resets the window to fully opaque, with dimAmount at 1.0.
        WindowManager.LayoutParams lp = con.getWindow().getAttributes();
        lp.alpha = 1;// 0.0~1.0
        lp.dimAmount = 1.0f;

        con.getWindow().setAttributes(lp);
    }

    public static void openDialog(int newProgress, Activity con)
    {
        // A new indicator is built when none exists or the "webviewactivity" preference is 1;
        // otherwise the stored one, tied to whatever activity created it, is reused.
        if (dialog == null || ShardPreferencesTool.getshare(con, "webviewactivity", 0) == 1)
        {
            dialog = new LoadingDialog(con);
            dialog.setCanceledOnTouchOutside(false);
        }
        Activity activity=null;
        // With the preference at 2, the null check below looks at AppWord.MainActivity instead of
        // con, but the dialog shown is still the stored one.
        if(ShardPreferencesTool.getshare(con, "webviewactivity", 0)==2){//现在是主页
            activity=AppWord.MainActivity;
        }else{
            activity=con;
        }
        if (!dialog.isShowing() && activity!=null)
        {
            // Show failures, for example from a finished activity, are swallowed.
            try{
            dialog.show();
            }catch(Exception e){}
        }
      
        // 6秒后自动关闭加载框
        new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Thread.sleep(6000);
					// The thread reads the static field after the wait, so it closes whichever
					// indicator is stored and showing then, which may belong to a later call.
					if(dialog!=null&&dialog.isShowing()){
						dialog.dismiss();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
			}
		
        }).start();
    }
    
    /**
     * Same as the two-argument form but with no timed close; the indicator stays until closeDialog
     * or another openDialog replaces it.
     */
    public static void openDialog(int newProgress, Activity con,int no)
    {
        if (dialog == null || ShardPreferencesTool.getshare(con, "webviewactivity", 0) == 1)
        {
            dialog = new LoadingDialog(con);
            dialog.setCanceledOnTouchOutside(false);
        }
        Activity activity=null;
        if(ShardPreferencesTool.getshare(con, "webviewactivity", 0)==2){//现在是主页
            activity=AppWord.MainActivity;
        }else{
            activity=con;
        }
        if (!dialog.isShowing() && activity!=null)
        {
            try{
            dialog.show();
            }catch(Exception e){}
        }

    }

    public static void openDialog(FragmentActivity con, String string)
    {
        // This closes any shared dialog that is already showing, then replaces it. A failure to
        // close one whose window is no longer valid is dropped, as show() failures are above.
        if (dialog != null && dialog.isShowing())
        {
            try{
            dialog.dismiss();
            }catch(Exception e){}
        }
        // The new indicator carries string as its text and is shown without a catch, so a show
        // failure reaches the caller.
        dialog = new LoadingDialog(con, string);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void closeDialog()
    {
        // The field is cleared only after a visible dialog is dismissed; a hidden one stays stored
        // and may be reused by openDialog.
        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
            dialog = null;
        }
    }

       public static void showCustomDialog(final FragmentActivity activity,
            final TextView font_size)
    {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Inflated with a null parent because setView attaches the view to the dialog's own
        // container.
        View view = LayoutInflater.from(activity).inflate(
                R.layout.mydialog_font_item, null);

        TextView out = (TextView) view.findViewById(R.id.font_dialog_out);
        LinearLayout font_big_ll = (LinearLayout) view
                .findViewById(R.id.font_big_ll);
        LinearLayout font_mid_ll = (LinearLayout) view
                .findViewById(R.id.font_mid_ll);
        LinearLayout font_small_ll = (LinearLayout) view
                .findViewById(R.id.font_small_ll);

        final TextView font_big = (TextView) view.findViewById(R.id.font_big);
        final TextView font_mid = (TextView) view.findViewById(R.id.font_mid);
        final TextView font_small = (TextView) view
                .findViewById(R.id.font_small);

        final TextView font_big_ima = (TextView) view
                .findViewById(R.id.font_big_ima);
        final TextView font_mid_ima = (TextView) view
                .findViewById(R.id.font_mid_ima);
        final TextView font_small_ima = (TextView) view
                .findViewById(R.id.font_small_ima);
        builder.setView(view);
        // The close control draws an icon glyph from the bundled font asset.
        out.setTypeface(Typeface.createFromAsset(activity.getAssets(),
                "yanweiapp.ttf"));
        out.setText("\ue61c");
        final AlertDialog dialog = builder.create();

        out.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                dialog.cancel();
            }
        });
        // Each size row highlights its own label and icon with the selected color value and sets
        // the other two rows to the unselected value. It then stores the size through MyColor,
        // writes its label into font_size, refreshes Setting and closes the picker.
        font_big_ll.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                font_big.setTextColor(-12300076);
                font_small.setTextColor(-4473925);
                font_mid.setTextColor(-4473925);
                font_big_ima.setTextColor(-12300076);
                font_small_ima.setTextColor(-4473925);
                font_mid_ima.setTextColor(-4473925);
                MyColor.bigSiza(activity);
                font_size.setText("大");
                Setting.updatestyle(activity);
                dialog.cancel();
            }
        });
        font_mid_ll.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                font_mid.setTextColor(-12300076);
                font_small.setTextColor(-4473925);
                font_big.setTextColor(-4473925);
                font_mid_ima.setTextColor(-12300076);
                font_small_ima.setTextColor(-4473925);
                font_big_ima.setTextColor(-4473925);
                MyColor.midSiza(activity);
                font_size.setText("中");
                Setting.updatestyle(activity);
                dialog.cancel();
            }
        });
        font_small_ll.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                font_small.setTextColor(-12300076);
                font_mid.setTextColor(-4473925);
                font_big.setTextColor(-4473925);
                font_small_ima.setTextColor(-12300076);
                font_mid_ima.setTextColor(-4473925);
                font_big_ima.setTextColor(-4473925);
                MyColor.smallSiza(activity);
                font_size.setText("小");
                Setting.updatestyle(activity);
                dialog.cancel();
            }
        });
        // The starting highlight follows the stored "fontsize_title" value, default 16: 18 marks
        // big, 16 medium, 15 small, and any other value falls back to big.
        if (ShardPreferencesTool.getshare(activity, "fontsize_title", 16) == 18)
        {
            font_big.setTextColor(-12300076);
            font_big_ima.setTextColor(-12300076);
        }
        else if (ShardPreferencesTool.getshare(activity, "fontsize_title", 16) == 16)
        {
            font_mid.setTextColor(-12300076);
            font_mid_ima.setTextColor(-12300076);
        }
        else if (ShardPreferencesTool.getshare(activity, "fontsize_title", 16) == 15)
        {
            font_small.setTextColor(-12300076);
            font_small_ima.setTextColor(-12300076);
        }
        else
        {
            font_big.setTextColor(-12300076);
            font_big_ima.setTextColor(-12300076);
        }
        // Back closes the picker but a touch outside does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();

    }
}
