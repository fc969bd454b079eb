/*
 * Shows a bottom-anchored share sheet as an activity and sends an article link to the platform the
 * user picks. `launch` packs the link, title, intro, image and article id into extras, `onCreate`
 * reads them and wires up a grid of platforms, and each tap rebuilds the link from `outurlPeizhi`
 * with a fresh send_id and a ptype channel letter. Positions 2 and 5 first ask a shortening
 * service and share plain text, while the others share a web card, all through `ShareAction`. When
 * a share completes, `shareListener` either awards points once per article per openid, tracked in
 * a shared-preference string, or bumps the article's share count, and then closes the sheet.
 */
package activity_main;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import kr.co.namee.permissiongen.PermissionGen;

import new_read.constant.bean.home_bean.ReadBaseBean;
import new_read.constant.bean.home_bean.share.ShareBean;

import new_util.HttpUtil;
import new_util.Logl;
import new_util.RxUtils;
import new_util.SharedPreferenceUtil;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class MainCenterClick extends Activity implements View.OnClickListener {

    private TextView button_down;
    private GridView gridview;
   /**
    * Single toast instance taken from the application context in onCreate, used to show point
    * gains.
    */
   SuperCustomToast mToast;

    /**
     * Holds the "callback" key and the per-user list of article ids that have already earned share
     * points.
     */
    SharedPreferenceUtil shredUtil;

    private UMImage umImage;//分享的图标

    /**
     * Regenerated on every share tap and sent to scoreAdd in onResult, so the points request
     * carries the id of the latest tap.
     */
    private String uuid;

    /**
     * Message codes: 0 and 1 show a points toast guarded by isYicici and then close the sheet, 2
     * only closes it, and 99 parses a short-link reply and shares it.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (isYicici) {
                        isWeiXinBuShow = true;
                        if (isWeiXinBuShow) {
                            mToast.show("积分+" + wordshare);
                        }
                    }
                    finish();
                    break;
                case 1:
                    // Unlike case 0, case 1 clears isYicici, so a later message 0 or 1 no longer
                    // shows a toast.
                    if (isYicici) {
                        isWeiXinBuShow = true;
                        if (isWeiXinBuShow) {
                            mToast.show("分享APP成功，积分+" + appshare);
                        }
                        isYicici = false;
                    }
                    finish();
                    break;
                case 2:
                    finish();
                    break;
                case 99:      //短连接
                    // msg.obj must be a JSON array whose first object has a url_short field, e.g.
                    // [{"url_short":"..."}]; any parse failure drops to the catch.
                    try{
                        String xxUrl = msg.obj.toString();
                        JSONArray ja =  new JSONArray(xxUrl);
                        JSONObject jo = ja.getJSONObject(0);
                        outurl =jo.getString("url_short");
                        if (isSina == 2 || isSina == 5) {

                            new ShareAction( MainCenterClick.this)
                                    .withMedia(umImage)
                                    .withText(title+ outurl)
                                    .setPlatform(shareStyle[isSina])
                                    .setCallback(shareListener).share();
                        }

                        //把文章ID和分享行为（新浪微博）上报统计
                        String aticleId = Uri.parse(outurl).getQueryParameter("id");
                        // The article id is read from the "id" query parameter of outurl, so it is
                        // null if the short link carries none.
                        Map<String,String> map = new HashMap<>();
                        map.put("action","share");
                        map.put("aid",aticleId);
                        map.put("shareTo",SHARE_MEDIA.SINA.toString());
                        HttpUtil.getInstance().userAction(map);                    }
                    catch(Exception e)         {
                                // On failure outurl is put back to the link passed in the launch
                                // extras.
                                Bundle bun = getIntent().getExtras();
                        outurl =  bun.getString("outurl");
                    }
                    break;

                default:
                    break;
            }

        }

    };

 /**
  * Set in getData and used as the key in the points ledger; it stays 0 when neither extra yields a
  * number.
  */
 int articid;
    private String appshare = "";//转发app
    private String wordshare =  "";//转发一篇文章的积分

    private boolean isWeiXinBuShow = true;//根据去哪里分享，来确定有没有这项积分
    private boolean isYicici = true;//分享时用于区别，确定积分只加一次。

    /**
     * Rebuilt from outurlPeizhi on each tap, then extended with send_id and ptype, so query
     * parameters never pile up across taps.
     */
    String outurl = "";//需要分享的链接
    String imageurl = "";//传进来的图片
    String title = "言味";//传进来的标题，用于新浪分享的标题部分
    String intro ="";
    /**
     * Equals the tapped grid position and indexes shareStyle; values 2 and 5 select the short-link
     * text share.
     */
    private int isSina=0;//当前选择的分享平台位置，用于判断是否是分享到新浪。
    /**
     * Cleared while a tap is being handled and set back before the tap returns or when a share
     * result arrives.
     */
    private boolean canshare = true;//防止重复点击。
    public String outurlPeizhi = "";//原始链接，分享链接都是在它后面拼接参数

    /**
     * Grid positions map straight onto this array: 0 and 1 are the two WeChat targets, 2 is SINA
     * and 5 is TENCENT, and any position above 6 copies the link instead of sharing.
     */
    private SHARE_MEDIA[] shareStyle = {SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN,SHARE_MEDIA.SINA ,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,
            SHARE_MEDIA.TENCENT, SHARE_MEDIA.ALIPAY};
UMWeb web;
    /**
     * Only onResult does work; errors and cancels leave the sheet open and change no state.
     */
    private UMShareListener shareListener=new UMShareListener(){

        @Override
        public void onStart(SHARE_MEDIA share_media) {


        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Lets the user share again after a completed share.
            canshare = true;

            if(shredUtil.getString("callback","")!=""){
                shredUtil.putString("callback","");
            }

            String myopenid =  AppWord.myopenid ;
            // Ledger format is ids each followed by "__", e.g. "12__40__". With the "__" prefix
            // this becomes "__12__40__", so articid 40 matches "__40__" and is treated as already
            // rewarded, while articid 4 looks for "__4__", finds nothing and earns points.
            String articidstring =  shredUtil.getString("share_articid"+myopenid, "");
            Logl.e(articidstring);
            Logl.e(articid+"__");
        //  赠送积分
            if(!("__"+articidstring).contains("__"+articid+"__")){
                // The points toast appears at most once per activity (isYicici) and only when an
                // openid is set; the sheet closes in onNext, but stays open if the request errors.
                HttpUtil.getInstance().getApiService()
                        .scoreAdd(2,"1","10014","文章分享获取积分",articid,uuid,AppWord.myopenid)
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribe(new Subscriber<ShareBean>() {
                            @Override
                            public void onCompleted() {
                            }
                            @Override
                            public void onError(Throwable e) {
                            }
                            @Override
                            public void onNext(ShareBean baseBean) {

                                if(isYicici){
                                    isYicici = false;
                                    if (baseBean!=null && baseBean.getConsLog()!=null && AppWord.myopenid.length()!=0){
                                        mToast.show("积分+"+baseBean.getConsLog().getNum());
                                    }
                                }
                                finish();
                            }
                        });
                // The id is recorded right after the request is subscribed, not when the server
                // answers, so the ledger marks the article whatever the response.
                shredUtil.putString("share_articid"+myopenid, articidstring+articid+"__");
            }
            else{
               // For titles containing "商家" nothing more happens, so the sheet stays open after
               // the share.
               if(title.contains("商家")){//分享的是商家信息就不进行任何操作
               }else{
                   Toast.makeText(MainCenterClick.this,"分享完成",Toast.LENGTH_SHORT).show();
                   // Each repeat share sends a new random 32-character hex id with the article id,
                   // and either outcome closes the sheet.
                   HttpUtil.getInstance().getApiService()
                           .airticleNumAdd(UUID.randomUUID().toString().replaceAll("-", ""),articid)
                           .compose(RxUtils.rxSchedulerHelper())
                           .subscribe(new Subscriber<ReadBaseBean>() {
                               @Override
                               public void onCompleted() {

                               }
                               @Override
                               public void onError(Throwable e) {
                                   finish();
                               }
                               @Override
                               public void onNext(ReadBaseBean baseBean) {
                                   finish();
                               }
                           });
               }
            }
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Steps run in order: findView must come before inIt, which uses gridview, and getData
        // must come before inIt, which reads imageurl.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        // Tapping the blank area above the sheet closes it.
        findViewById(R.id.view_kongbai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        shredUtil= SharedPreferenceUtil.getInstance();//轻量级的存储;

        // Fixed point amounts, shown only in the handler's toast texts.
        appshare = "100";
        wordshare =  "50";

        //自定义toast
        mToast=SuperCustomToast.getInstance(getApplicationContext());


        initPlatforms();
        findView();
        getData();
        inIt();
        initWindow();

    }

    /**
     * Pins the window to the bottom edge at full width with content height, so the activity looks
     * like a bottom sheet.
     */
    private void initWindow() {

        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);

        dialogWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);


    }



    private void getData() {
        Bundle bun = getIntent().getExtras();
        outurl = bun.getString("outurl");
        title = bun.getString("title");
        imageurl = bun.getString("imageurl");
        try {
             // The string extra "articid" wins when present; otherwise the int "articleId" that
             // launch writes is used, and a non-numeric string leaves articid unchanged.
             articid = bun.containsKey("articid") ? Integer.parseInt(bun.getString("articid")) : bun.getInt("articleId",0);
        }catch (Exception e){

        }

        intro = bun.getString("intro");
        // A missing intro falls back to the title so the web card still has a description.
        if(intro==null){
            intro=title;

        }
        // Snapshot of the unmodified link that every tap and onResume reset outurl from.
        outurlPeizhi = outurl;//原来的链接

    }

    private void findView() {
        button_down = (TextView) findViewById(R.id.center_button_down_text);
        gridview = (GridView) findViewById(R.id.center_button_gridview);
        button_down.setOnClickListener(this);
    }

    private void inIt() {
        gridview.setAdapter(new CenterGridviewAdapter(this));

        // An empty image URL falls back to the bundled app icon for the text shares.
        if(imageurl.length() == 0){
            umImage = new UMImage(this,R.mipmap.tubiao);//分享的图标
        }
        else{
            umImage = new UMImage(this,imageurl);//分享的图标
        }

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Channel letter: c for the WeChat targets, b for QQ, QZONE and TENCENT, d for
                // SINA, e for anything else.
                String xPingTai = ""; //推广渠道标识：c 微信，b QQ/QQ空间/腾讯微博，d 新浪微博，e 其他
                outurl = outurlPeizhi;
                isSina = position;

                //只有微信好友和朋友圈需要进行判断是否加积分。
                isWeiXinBuShow = true;
                // Only positions 0 and 1 set isWeiXinBuShow to false.
                if (position == 0 || position == 1) {
                    isWeiXinBuShow = false;
                } else {
                    isWeiXinBuShow = true;

                }

                int point= 0 ;
                if(canshare){
                    canshare = false;
                    // Positions 0–6 share; any higher position copies the link to the clipboard.
                    if(position<=6){
                        // The check is a substring test, so any link that contains "http" anywhere
                        // is left as it is.
                        if(!outurl.contains("http")){
                            outurl="http://"+outurl;
                        }
                        // The points uuid and the send_id value are two separate random ids, so
                        // they differ.
                        uuid = UUID.randomUUID().toString().replaceAll("-", "");
                        // The "&" joiner assumes the base link already has a query string.
                        String uuidUrl = "&send_id=" + UUID.randomUUID().toString().replaceAll("-", "");
                        outurl += uuidUrl;
                        try {
                            if((shareStyle[position].equals(SHARE_MEDIA.WEIXIN_CIRCLE)) || (shareStyle[position].equals(SHARE_MEDIA.WEIXIN))){
                                xPingTai = "c";
                            }
                            else if((shareStyle[position].equals(SHARE_MEDIA.QQ)) || (shareStyle[position].equals(SHARE_MEDIA.QZONE)) || (shareStyle[position].equals(SHARE_MEDIA.TENCENT))){
                                xPingTai = "b";
                            }
                            else if(shareStyle[position].equals(SHARE_MEDIA.SINA)) {
                                xPingTai = "d";
                            }
                            else {
                                xPingTai = "e";
                            }
                            outurl = outurl + "&ptype=" + xPingTai;
                            String webUrl = outurl;
                            web = new UMWeb(webUrl);
                            web.setTitle(title);//标题
                            web.setThumb(new UMImage(MainCenterClick.this, imageurl));  //缩略图
                            web.setDescription(intro);//描述
                            // Re-enabled before the asynchronous share starts, so a second tap is
                            // accepted while the first share is still running.
                            canshare = true;
                            // SINA and TENCENT get plain text (title plus link) with umImage;
                            // every other platform gets the UMWeb card.
                            if ((position == 2) || (position==5)) {
                                Logl.e("要运行短连接了");

                                // On a request error, the full long link is shared as text
                                // instead.
                                HttpUtil.getInstance().getApiService()
                                        .getDuanLianJie("895915737",outurl)
                                        .compose(RxUtils.rxSchedulerHelper())
                                        .subscribe(new Subscriber<ResponseBody>() {
                                            @Override
                                            public void onCompleted() {
                                            }
                                            @Override
                                            public void onError(Throwable e) {
                                                Logl.e("onError短连接:"+e.getMessage());
                                                if (isSina == 2 || isSina == 5) {

                                                    new ShareAction( MainCenterClick.this)
                                                            .withMedia(umImage)
                                                            .withText(title+ outurl)
                                                            .setPlatform(shareStyle[isSina])
                                                            .setCallback(shareListener).share();
                                                }

                                            }


                                            @Override
                                            public void onNext(ResponseBody s) {
                                                Logl.e("onNext短连接:"+s);
                                                String xxUrl = null;
                                                try {
                                                    xxUrl = s.string();
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                    xxUrl =null;
                                                }
                                                JSONArray ja = null;
                                                try {
                                                    ja = new JSONArray(xxUrl);
                                                    JSONObject jo = ja.getJSONObject(0);
                                                    xxUrl =  jo.getString("url_short");

                                                } catch (JSONException e) {
                                                    xxUrl = null;
                                                    e.printStackTrace();
                                                }



                                                if ((isSina == 2 || isSina == 5) && xxUrl != null) {

                                                    new ShareAction( MainCenterClick.this)
                                                            .withMedia(umImage)
                                                            .withText(title+ xxUrl)
                                                            .setPlatform(shareStyle[isSina])
                                                            .setCallback(shareListener).share();
                                                }else{
                                                    if (isSina == 2 || isSina == 5) {

                                                        new ShareAction( MainCenterClick.this)
                                                                .withMedia(umImage)
                                                                .withText(title+ outurl)
                                                                .setPlatform(shareStyle[isSina])
                                                                .setCallback(shareListener).share();
                                                    }
                                                }


                                                //把文章ID和分享行为（新浪微博）上报统计
                                                String aticleId = Uri.parse(outurl).getQueryParameter("id");
                                                // This path reports shareTo as SINA for both
                                                // position 2 and position 5.
                                                Map<String,String> map = new HashMap<>();
                                                map.put("action","share");
                                                map.put("aid",aticleId);
                                                map.put("shareTo",SHARE_MEDIA.SINA.toString());
                                                HttpUtil.getInstance().userAction(map);

                                            }
                                        });


                            } else {
                                // The web card carries the rebuilt link, the title, an imageurl
                                // thumbnail and the intro.
                                new ShareAction( MainCenterClick.this).withText(title)
                                        .withMedia(web)
                                        .setPlatform(shareStyle[isSina])
                                        .setCallback(shareListener).share();

                                //把文章ID和分享平台上报统计
                                String aticleId = Uri.parse(outurl).getQueryParameter("id");
                                // aid is the "id" query parameter of the rebuilt link, or null
                                // when the link has none.
                                Map<String,String> map = new HashMap<>();
                                map.put("action","share");
                                map.put("aid",aticleId);
                                map.put("shareTo",shareStyle[position].toString());
                                HttpUtil.getInstance().userAction(map);

                            }
                        }catch (Exception e){

                        }


                    }
                    else{//复制链接
                        // Copies outurl as reset from outurlPeizhi, without the http prefix,
                        // send_id or ptype.
                        ClipboardManager  cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(outurl);
                        Toast.makeText(MainCenterClick.this, "复制成功！", Toast.LENGTH_SHORT).show();
                    }
                    // Set back whatever branch ran, so the next tap is accepted.
                    canshare = true;
                }
                else{

                    if(++point==2)
                        canshare = true;
                    Toast.makeText(MainCenterClick.this, "系统繁忙，不要频繁操作", Toast.LENGTH_SHORT).show();
                }
            }});

    }


    /**
     * 对输入的链接网址进行编码。
     */
    public static String getURLEncoderString(String text) {
        // Null input returns an empty string; otherwise it is form-encoded as UTF-8, e.g. "a b&c"
        // becomes "a+b%26c".
        String result = "";
        if (text == null) {
            return "";
        }
        try {
            result = URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Forwards results to UMShareAPI so that platform results can reach shareListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the type followed by the current epoch millis, or the millis alone when the type is
     * null.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.center_button_down_text:
                finish();
                break;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Returning from a platform app restores the unmodified link.
     */
    @Override
    public void onResume() {
        super.onResume();
        outurl = outurlPeizhi;
    }

    @Override
    public void onPause() {
        super.onPause();

    }



    /**
     * Asks for storage write permission with request code 101 only when it is not yet granted.
     */
    private void initPlatforms() {
        //要分享图片，存储权限需要开启
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            PermissionGen.needPermission(MainCenterClick.this, 101,
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    }
            );
        }
    }

    /**
     * Hides any soft keyboard still tied to the focused view as the sheet goes away.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
        InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
        View focus = this.getCurrentFocus();
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getApplicationWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * The context must be an Activity, because it is cast to apply the slide animations; articleId
     * goes in as an int under "articleId", which getData reads when "articid" is absent.
     */
    public static void launch(Context context,String outurl, String title, String intro,String imageurl,int articleId) {
        Intent intent = new Intent(context, MainCenterClick.class);
        intent.putExtra("outurl",outurl);
        intent.putExtra("title",title);
        intent.putExtra("intro",intro);
        intent.putExtra("imageurl",imageurl);
        intent.putExtra("articleId",articleId);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
    }
}
