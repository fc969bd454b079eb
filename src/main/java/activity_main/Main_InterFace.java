/*
 * Hosts the app's main screen: a bottom tab bar fragment, a WebView with a right-swipe back
 * gesture, and the flows that pick, crop and upload photos or videos and route the server reply to
 * a page callback or the avatar setting. Upload state travels through SharedPreferences keys
 * (loadpictype, callback, selectresource, openId) that sendMyHttp and vadio read and the handler
 * clears, while the timeOut flag decides whether a failure still shows a toast. Back presses are
 * dispatched by the checked bottom tab and the BACKFRAGMENT preference to swap fragments or, on a
 * second press within two seconds, exit. A Realm opened in onCreate loads circle numbers into
 * circleList and writes them back on exit or destroy. Chat messages and connection drops arrive
 * through a broadcast receiver and a listener.
 */
package activity_main;

import activity_mine.Mine_Main_Bar;
import activity_mine.Mine_Main_Text;
import activity_mine.MyPreference;
import activity_mine.My_ShangJia;

import activity_shopping.Shop_Main_Text;

import activity_social.Social_Text;
import activity_social.chatting.EasemobLogin;
import activity_social.mychat.MyChat2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.gyf.barlibrary.ImmersionBar;
import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;
import com.umeng.socialize.UMShareAPI;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kr.co.namee.permissiongen.PermissionGen;

import new_read.constant.bean.CircleLinkedList;
import new_read.constant.bean.home_bean.CircleInt;

import new_util.Baseutils;
import new_util.SimpleSubscriber;

import belvonor.AuthorJobDialog;
import belvonor.Logl;
import belvonor.NianTieDialog;

import tool.AddFrament;
import tool.AddNewWebView;
import tool.AddWebView;
import tool.GetPhotoPathByUrl;
import tool.IsWifi;
import tool.MyDialogStyle;
import tool.MyLog;
import tool.MyMobclickAgent;
import tool.MyString;
import tool.MyTool;
import tool.PicturePress;
import tool.ShardPreferencesTool;
import tool.clipimage.ClipImageActivity;
import tool.http_use.JsonParser;
import tool.http_use.MyHttp;
import tool.http_use.gsonclass.imagepath.Imagepath;
import tool.http_use.httpurl.HttpUrl;

@SuppressWarnings("deprecation")
public class Main_InterFace extends FragmentActivity {

    /**
     * File name under the external storage root that onActivityResult hands to the cropper after a
     * camera capture (REQUEST_CODE_CAMERA).
     */
    public static final String TMP_PATH = "clip_temp";
    public static final int REQUEST_CODE_CAMERA = 18;
    public static final int REQUEST_CODE_VIDEO = 19;
    /**
     * Request code passed to ClipImageActivity; its result carries the cropped file path in the
     * crop_image extra.
     */
    public static final int GETPHOTO = 20;
    public static final int BINDBUSI_REQUEST = 101;
    public static final int BINDBUSI_RESULT = 102;
    private FragmentManager f;
    private FragmentTransaction ft;
    private long mExitTime;
    private String auth_id;
    AuthorJobDialog adialog;
    /**
     * Static fragment slots read by the getFragment_ methods; when a slot is null, those methods
     * build a new instance instead.
     */
    private static Fragment fragment_RadioGroupDown, fragment_Mine_ShangJia,
            fragment_Shop_Main_Text, fragment_Mine_Main_Text,
            fragment_Mine_Main_Bar;
    /**
     * URI and resolved file path of the last picked item, filled by doPhoto.
     */
    private Uri photoUri;
    private String picPath;
    /**
     * Request codes for picking a video and a photo; a photo result goes to cropping first, while
     * a video result goes straight to doPhoto.
     */
    public static final int SELECT_PIC_BY_PICK_VIDEO = 1;
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;

    /**
     * Layout with id dibu_jiahao; yingCangDiBu and xianShiDiBu set its visibility, and isYingCang
     * reports it.
     */
    private RelativeLayout dibuJiaHao;
    public CircleLinkedList circleList;
    /**
     * Default Realm opened in onCreate and closed in onDestroy; code that uses it must run between
     * those two calls.
     */
    public Realm realm;
    private ClipboardManager clipboardManager;
    private String nowText;
    Boolean flag = false;

    public Realm getRealm() {
        return realm;
    }

    /**
     * Replaces every stored CircleInt row with the current contents of circleList inside one
     * transaction. Deleting before copying keeps rows from piling up across saves. isSaveCircle
     * lets only the first call write: back() calls this before exiting and onDestroy calls it
     * again, and the second call does nothing.
     */
    private void saveCircleRealm() {
        if (isSaveCircle) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.delete(CircleInt.class);
                    realm.copyToRealm(circleList.castToCircleInt());
                }
            });
            isSaveCircle = false;
        }
    }

    /**
     * Starts circleList empty and subscribes to an observable over all CircleInt rows; each
     * emitted result appends every row's circleNum to the list. It needs realm to be open, which
     * is why onCreate calls it only after Realm.getDefaultInstance().
     */
    private void preparCircleRealm() {
        circleList = new CircleLinkedList();
        realm.where(CircleInt.class).findAll()
                .asObservable()
                .subscribe(new SimpleSubscriber<RealmResults<CircleInt>>() {
                    @Override
                    public void onNext(RealmResults<CircleInt> circleInts) {
                        for (CircleInt circleInt : circleInts) {
                            circleList.add(circleInt.realmGet$circleNum());
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_interface_item);
        // Publishes this activity through the static AppWord.MainActivity field for code outside
        // it.
        AppWord.MainActivity = this;
        ImmersionBar.with(this).navigationBarEnable(false).statusBarColor(android.R.color.white).statusBarDarkFont(true, 0.2f).init();
        Baseutils.intance().getHeightAndWidth(this);
        // Realm must be open before preparCircleRealm below subscribes to it.
        realm = Realm.getDefaultInstance();
        ShardPreferencesTool.saveshare(Main_InterFace.this, "webviewactivity",
                1);

        initMobclickAgent();
        // Adds the RadioGroupDown bottom bar under the tag BottomBar, which the connection
        // listener later looks up by that tag.
        inIt();

        preparCircleRealm();
        // A non-empty stored openId triggers an Easemob login at start-up.
        if (ShardPreferencesTool.getshare(Main_InterFace.this, "openId", "")
                .length() != 0) {
            EasemobLogin.login(Main_InterFace.this, false);
        }

        dibuJiaHao = (RelativeLayout) findViewById(R.id.dibu_jiahao);
        wb = (WebView) findViewById(R.id.main_webview);
        pingMuWidth = getScreenWidth();
        // Right-swipe detector on the WebView: ACTION_DOWN stores the start point and ACTION_UP
        // compares it with the end point. A swipe counts when it moves right by more than a third
        // of the screen width with under 100 px of vertical drift. For a 1080 px wide screen, a
        // press at x=100 released at x=500 moves 400 > 360 and triggers back navigation. Returning
        // false leaves the events to the WebView.
        wb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x = event.getX();
                float y = event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x_temp01 = x;
                        y_temp01 = y;
                        break;
                    case MotionEvent.ACTION_UP:
                        x_temp02 = x;
                        y_temp02 = y;
                        // A start coordinate of exactly 0, the fields' initial value, is treated
                        // as no recorded press, and the gesture is ignored.
                        if (x_temp01 == 0 || y_temp01 == 0)
                            return false;
                        if (x_temp02 - x_temp01 > (pingMuWidth / 3)
                                && Math.abs(y_temp01 - y_temp02) < 100) {
                            AppWord.BackBotton(Main_InterFace.this);
                            // Slides the WebView right by the full screen width over 300 ms;
                            // fillAfter false lets it return to place when the animation ends.
                            Animation animation = new TranslateAnimation(
                                    0, pingMuWidth, 0, 0);
                            animation.setFillAfter(false);
                            animation.setDuration(300);
                            if (wb != null && animation != null)
                                wb.startAnimation(animation);
                        }
                        if (x_temp01 < x_temp02) {
                        }
                        break;
                }
                return false;
            }
        });
        // A stored job image path triggers AuthorJobDialog; confirming opens the bundled
        // news_show.html page for the stored article id in a new web view.
        String img_path = ShardPreferencesTool.getshare(
                Main_InterFace.this, "job_img_path", "");
        final String click_article_id = ShardPreferencesTool.getshare(
                Main_InterFace.this, "job_article_id", "");

        if (!"".equals(img_path)) {
            adialog = new AuthorJobDialog(Main_InterFace.this,
                    img_path);
            adialog.show();
            adialog.setClicklistener(new AuthorJobDialog.ClickListenerInterface() {
                @Override
                public void doCancle() {
                    adialog.dismiss();
                }

                @Override
                public void doConfirm() {
                    AddNewWebView
                            .NewWebView(
                                    Main_InterFace.this,
                                    "file:///android_asset/www.bundle/views/news_show.html?articleid="
                                            + click_article_id);
                    adialog.dismiss();
                }
            });
        }

    }

    /**
     * Full display width in pixels, used as the base of the swipe threshold and as the animation
     * distance.
     */
    private int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mScreenWidth = dm.widthPixels;
        return mScreenWidth;
    }

    public void yingCangDiBu() {
        dibuJiaHao.setVisibility(View.GONE);
    }

    public void xianShiDiBu() {
        dibuJiaHao.setVisibility(View.GONE);
    }

    /**
     * True when dibu_jiahao is GONE; onBackPressed checks it as its last step.
     */
    public boolean isYingCang() {
        return dibuJiaHao.getVisibility() == View.GONE;
    }

    private void inIt() {
        down();
    }

    AddFrament AF = new AddFrament();

    private Fragment getFragment_RadioGroupDown() {
        return fragment_RadioGroupDown == null ? new RadioGroupDown()
                : fragment_RadioGroupDown;
    }

    private void down() {
        AF.ShowFramentAll(this, R.id.down_fram, getFragment_RadioGroupDown(),
                "BottomBar");
    }


    /**
     * Every result is forwarded to UMShareAPI first; only RESULT_OK results go on. Photo pick and
     * camera capture both go to the cropper with request code GETPHOTO, whose result path is
     * uploaded, so a picked photo comes back here twice: once as SELECT_PIC_BY_PICK_PHOTO and once
     * as GETPHOTO.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_PIC_BY_PICK_VIDEO:
                    Log.i("vadio=", "回调2");
                    doPhoto(requestCode, data);
                    break;
                case SELECT_PIC_BY_PICK_PHOTO: //修改头像
                    //裁剪
                    startCropImageActivity(this,MyTool.getFilePath(Main_InterFace.this,data.getData()));
                    break;
                case REQUEST_CODE_CAMERA:
                    // The camera wrote its image to TMP_PATH under the external storage root, so
                    // that fixed path is cropped.
                    startCropImageActivity(this,Environment.getExternalStorageDirectory() + "/" + TMP_PATH);
                    break;
                case GETPHOTO:
                    // 成功之后的操作
                    String path = data.getStringExtra("crop_image");
                    Log.i("dsadwphoto", " path==" + path);
                    sendMyHttp(this, path, requestCode);
                    break;
                case REQUEST_CODE_VIDEO:
                    Log.i("vadio=", "回调1");
                    vadio();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Starts ClipImageActivity from the given activity; the result returns to that activity's
     * onActivityResult with request code GETPHOTO.
     */
    public static void startCropImageActivity(Activity con, String path) {
        ClipImageActivity.startActivity(con, path, GETPHOTO);
    }

    /**
     * Uploads AddWebView.file through MyHttp.SYSTEMCONTROL, passing handler, the stored openId and
     * loadpictype, and does nothing if the file is missing. A file over 10,000,000 bytes only gets
     * a wait toast, and the upload still starts. A background thread closes the progress dialog
     * after 20 seconds whether or not the reply has arrived.
     */
    private void vadio() {

        if (AddWebView.file == null || !AddWebView.file.exists())
            return;
        if (AddWebView.file.length() > (1000 * 1000 * 10)) {
            Toast.makeText(getApplicationContext(),
                    "视频过大，请耐心等待！",
                    Toast.LENGTH_SHORT).show();

        }
        MyHttp.SYSTEMCONTROL(handler, 0,
                ShardPreferencesTool.getshare(Main_InterFace.this,
                        "openId", ""), AddWebView.file,
                ShardPreferencesTool.getshare(Main_InterFace.this,
                        "loadpictype", ""), 1);
        MyDialogStyle.openDialog(0, this);
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(1000 * 20);
                    MyDialogStyle.closeDialog();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 取得所选文件的路径并上传
     *
     * @param requestCode 请求码
     * @param data        返回的数据
     */
    private void doPhoto(int requestCode, Intent data) {

        // For the listed codes, a missing Intent or a missing URI ends the method with a toast.
        if (requestCode == SELECT_PIC_BY_PICK_PHOTO || requestCode == SELECT_PIC_BY_PICK_VIDEO || requestCode == GETPHOTO) { // 从相册取图片，有些手机有异常情况，请注意
            if (data == null) {
                Toast.makeText(this, "选择图片文件出错" + "data",
                        Toast.LENGTH_LONG).show();
                return;
            }
            photoUri = null;
            photoUri = data.getData();
            if (photoUri == null) {
                Toast.makeText(this, "选择图片文件出错" + "photoUri",
                        Toast.LENGTH_LONG).show();
                return;
            }
        }

        if (photoUri != null) {
            // API 19 and above resolve the URI through GetPhotoPathByUrl.getPath; older versions
            // read the data column directly.
            if (Build.VERSION.SDK_INT >= 19) {
                picPath = GetPhotoPathByUrl.getPath(this, photoUri);
            } else {
                picPath = GetPhotoPathByUrl.getDataColumn(this, photoUri, null, null);
            }

            // A URI that cannot be resolved to a path clears loadpictype, so the pending upload
            // type does not carry over to the next upload.
            if (picPath != null) {
                sendMyHttp(this, picPath, requestCode);
            } else {
                Toast.makeText(this, "选择文件不正确" + picPath,
                        Toast.LENGTH_LONG).show();
                ShardPreferencesTool.saveshare(Main_InterFace.this, "loadpictype",
                        "");
            }

        }
    }

    /**
     * 图片压缩方法
     *
     * @param picPath 要压缩的图片路径
     * @param image   bitmap
     * @return
     */
    @SuppressLint("SdCardPath")
    private String compressImage(String picPath, Bitmap image) {

        // Re-encodes at JPEG quality 50 and decodes the bytes back, so the bitmap that gets saved
        // carries the quality loss; saveBitmap2file then writes it and may move getPicPath to the
        // final location, which this method returns.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 50, baos); // 质量压缩，把压缩后的数据存放到baos中
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray()); // 把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null); // 把ByteArrayInputStream数据生成图片

        // If external storage is not mounted, saveBitmap2file leaves getPicPath at this value, so
        // the input path is returned.
        getPicPath = picPath;
        saveBitmap2file(bitmap, picPath);

        return getPicPath;
    }

    /**
     * Last output path chosen by compressImage and saveBitmap2file.
     */
    private String getPicPath = "";

    /**
     * Writes bmp as a JPEG at quality 100 to the external storage directory path followed directly
     * by filename, with no separator added: a directory D and filename /x.jpg give D/x.jpg.
     * Returns true only when storage is mounted and compress succeeds; a FileNotFoundException
     * yields false.
     */
    boolean saveBitmap2file(Bitmap bmp, String filename) {
        boolean flag = false;

        try {
            boolean sdCardExist = Environment.getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED);
            if (sdCardExist) {

                getPicPath = Environment.getExternalStorageDirectory()
                        + filename;
                File outFile = new File(getPicPath);
                FileOutputStream fos = new FileOutputStream(outFile);
                flag = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Builds the upload file from the request code. Photo and crop results go through
     * PicturePress.bitmapToString, a picked video is sent as is, and any other code leaves file
     * null. selectresource, default "1", is parsed as an int for SYSTEMCONTROL. Setting timeOut
     * after the call arms the handler's failure toast until a reply containing path clears it.
     */
    private void sendMyHttp(FragmentActivity activity, String mpicPath,
                            int requestCode) {
        File file = null;
        if (requestCode == SELECT_PIC_BY_PICK_PHOTO || requestCode == GETPHOTO) {
            file = PicturePress.bitmapToString(mpicPath);
        } else if (requestCode == SELECT_PIC_BY_PICK_VIDEO) {
            file = new File(mpicPath);
        }

        String iscut = ShardPreferencesTool.getshare(activity, "selectresource",
                "1");

        Log.e("TAG", "type:");
        MyHttp.SYSTEMCONTROL(handler, 0,
                ShardPreferencesTool.getshare(activity, "openId", ""), file,
                ShardPreferencesTool.getshare(activity, "loadpictype", ""),
                Integer.parseInt(iscut));
        timeOut = true;

        MyDialogStyle.openDialog(0, this, 2);

    }

    /**
     * True while an upload started by sendMyHttp waits for its reply; handler message 99 reports a
     * failure only while this is set, and success or timeOut() clears it.
     */
    private Boolean timeOut = false;
    /**
     * Main-thread handler for replies, keyed by msg.what: 0 is an upload result, 2 is a user
     * record saved under myuser, 3 is page text parsed for a title and image, and 99 is an upload
     * failure.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg2) {

            if (msg2.what == 0) {

                Log.i("dsadwphoto", "getFactoryurl2url==" + msg2.obj);
                // Any reply text containing path counts as success; anything else is re-posted as
                // message 99 with no object, which reports a timeout if timeOut is still set.
                if (msg2.obj.toString().contains("path")) {

                    timeOut = false;
                    String reback = (String) msg2.obj;
                    Log.i("dsadwphoto", "loadpictype=="
                            + ShardPreferencesTool.getshare(Main_InterFace.this,
                            "loadpictype", ""));
                    Log.i("dsadwphoto", "callback=="
                            + ShardPreferencesTool.getshare(Main_InterFace.this,
                            "callback", ""));
                    // selectresource is cleared on every successful reply, before the type checks
                    // run.
                    ShardPreferencesTool.saveshare(Main_InterFace.this,
                            "selectresource", "");
                    // With no stored loadpictype, nothing further happens here and the dialog is
                    // not closed.
                    if (ShardPreferencesTool.getshare(Main_InterFace.this,
                            "loadpictype", "").length() != 0) {
                        // Type 03 ignores replies containing .3gp, and type 10 ignores replies
                        // containing .jpg; returning here keeps loadpictype, callback and the
                        // dialog for a later reply.
                        if (ShardPreferencesTool.getshare(Main_InterFace.this,
                                "loadpictype", "").equals("03")) {
                            if (reback.contains(".3gp")) {
                                return;
                            }
                        } else if (ShardPreferencesTool.getshare(
                                Main_InterFace.this, "loadpictype", "").equals("10")) {
                            if (reback.contains(".jpg")) {
                                return;
                            }
                        } else if (ShardPreferencesTool.getshare(
                                Main_InterFace.this, "loadpictype", "").equals("099")) {
                            // Type 099 stores the returned path, passed through HttpUrl.checkUrl,
                            // as the avatar preference and refreshes the MyPreference list if that
                            // fragment exists. Without a callback it stops here; with one it falls
                            // through and also refreshes the web page.
                            Log.e("TAG", "应该能运行到里面来");
                            ShardPreferencesTool.saveshare(Main_InterFace.this,
                                    "loadpictype", "");
                            MyDialogStyle.closeDialog();

                            Imagepath root = JsonParser.GETPATH("" + msg2.obj);
                            String url = HttpUrl.checkUrl(root.path);
                            ShardPreferencesTool.saveshare(Main_InterFace.this,
                                    "avatar", url);
                            MyPreference myPreference = (MyPreference) getSupportFragmentManager().findFragmentByTag("MyPreference");
                            if (myPreference != null) {
                                myPreference.mlistadapter.notifyDataSetChanged();
                            }
                            if (ShardPreferencesTool.getshare(Main_InterFace.this,
                                    "callback", "").length() == 0) {
                                return;
                            }
                        }

                        // Common success path: clear the type, close the dialog, pass the parsed
                        // path to the page callback through AddNewWebView.Refresh, then clear the
                        // callback so it fires once.
                        ShardPreferencesTool.saveshare(Main_InterFace.this,
                                "loadpictype", "");
                        MyDialogStyle.closeDialog();

                        Imagepath root = JsonParser.GETPATH("" + msg2.obj);
                        AddNewWebView.Refresh(ShardPreferencesTool.getshare(
                                Main_InterFace.this, "callback", ""), root.path);
                        ShardPreferencesTool.saveshare(Main_InterFace.this,
                                "callback", "");
                    }
                } else {
                    handler.sendEmptyMessage(99);

                }
            } else if (msg2.what == 2) {
                // Keeps the text before the first closing brace and closes it again with an added
                // openId field, so {"a":1} becomes {"a":1,"openId":"ID"} and is saved as myuser;
                // failures are ignored.
                String s2 = "" + msg2.obj;

                MyLog.L("writedc头像url=" + msg2.obj);
                String[] tar2 = s2.split("\\}");
                try {

                    ShardPreferencesTool.saveshare(Main_InterFace.this,
                            "myuser", tar2[0] + ",\"openId\":\""
                                    + ShardPreferencesTool.getshare(Main_InterFace.this, "openId", "") + "\"}");
                } catch (Exception e) {

                }

            } else if (msg2.what == 3) {
                // The object's text is scanned by getTitle and getPic, and the results are shown
                // in NianTieDialog together with nowText.
                Logl.e("lianjie", "进来了:" + msg2.obj.toString());
                final String jiexiTitle = getTitle(msg2.obj.toString());
                String picLianjie = getPic(msg2.obj.toString());

                Logl.e("TAG", "picLianjie:" + picLianjie);
                final NianTieDialog nianTieDialog = new NianTieDialog(Main_InterFace.this, picLianjie, jiexiTitle, nowText);
                nianTieDialog.setClicklistener(new NianTieDialog.ClickListenerInterface() {
                    @Override
                    public void doCancle() {
                        nianTieDialog.dismiss();
                    }

                    @Override
                    public void doConfirm() {
                        try {
                            // Confirm stores nowText and the title as a ShouCangLianJieBean in a
                            // separately opened Realm instance, inside its own transaction, then
                            // closes that instance; exceptions are swallowed and the dialog still
                            // dismisses.
                            Realm realm = Realm.getDefaultInstance();

                            //开启事务
                            realm.beginTransaction();

                            ShouCangLianJieBean user = new ShouCangLianJieBean();
                            user.realmSet$url(nowText);
                            user.realmSet$title(jiexiTitle);
                            realm.copyToRealm(user);
                            //提交事务
                            realm.commitTransaction();

                            //关闭realm连接
                            realm.close();
                        } catch (Exception e) {

                        }
                        nianTieDialog.dismiss();
                    }
                });
                nianTieDialog.show();
            } else if (msg2.what == 99) {
                Log.i("", "dsadwphoto=" + msg2.obj);
                // A non-null object gives the network-error prefix; a null one, as sent from the
                // path check above, gives the request-timeout prefix.
                if (timeOut) {

                    String text = "";
                    if (msg2.obj != null) {
                        text += "网络异常，";
                    } else {
                        text += "请求超时，";
                    }
                    timeOut(text);
                }
            }
        }
    };
    WebView wb;
    /**
     * Touch start (01) and end (02) coordinates of the current WebView gesture.
     */
    float x_temp01 = 0;
    float y_temp01 = 0;
    float x_temp02 = 0;
    float y_temp02 = 0;
    int pingMuWidth;

    /**
     * 是否还需要把圈子数据保存到Realm
     */
    private boolean isSaveCircle = true;
    /**
     * Extracts the page title. It finds the first <title>...</title> on a single line, strips the
     * 7-character open tag and the 8-character close tag, and keeps the text up to the first
     * whitespace. <title>Hello World</title> gives Hello. No match, an empty title, or a title
     * that begins with whitespace gives the fallback 标题.
     */
    public String getTitle(String s) {
        List<String> alllinke = new ArrayList<String>();
        String biaoti1 = "<title>.*?</title>";
        Pattern pa = Pattern.compile(biaoti1);
        Matcher ma = pa.matcher(s);
        if (ma.find()) {
            biaoti1 = ma.group();
            int length = biaoti1.length();
            if (length >= 16) {
                Logl.e("title", "biaoti:" + biaoti1);
            }
            biaoti1 = biaoti1.substring(7, length - 8).split("\\s+")[0];
            Logl.e("title", "biaoti:" + biaoti1);
            if ("".equals(biaoti1)) {
                biaoti1 = "标题";
            }
        } else {
            biaoti1 = "标题";
        }
        return biaoti1;
    }


    /**
     * Returns the src value of the first img tag, or "" when there is none. For <img src="a.png">,
     * the part after src= is "\"a.png\">". The value runs from after the opening quote up to the
     * next quote, space or bracket, which gives a.png.
     */
    public String getPic(String s) {
        String biaoti1 = "";
        List<String> alllinke = new ArrayList<String>();
        String regex = "<img(.*?)>";
        Pattern pa = Pattern.compile(regex);
        Matcher ma = pa.matcher(s);
        if (ma.find()) {
            biaoti1 = ma.group();
            int length = biaoti1.length();

            // An img tag without a lowercase src= gives an empty result, because the split is
            // case-sensitive.
            String[] sre = biaoti1.split("src=");
            if (sre.length >= 2) {
                biaoti1 = biaoti1.split("src=")[1];
                // The value ends at the next quote, space or bracket, so later attributes are
                // not included.
                Matcher srcMa = Pattern.compile("^[\"']?([^\"'\\s>]*)").matcher(biaoti1);
                biaoti1 = srcMa.find() ? srcMa.group(1) : "";
            } else {
                biaoti1 = "";
            }
        }
        return biaoti1;
    }


    /**
     * Failure cleanup: closes the dialog, disarms timeOut, and clears loadpictype, callback and
     * selectresource so the next upload starts fresh, then shows the given prefix with the failure
     * toast.
     */
    private void timeOut(String text) {

        MyDialogStyle.closeDialog();

        timeOut = false;
        ShardPreferencesTool.saveshare(Main_InterFace.this, "loadpictype", "");

        ShardPreferencesTool.saveshare(Main_InterFace.this, "callback", "");

        ShardPreferencesTool.saveshare(Main_InterFace.this, "selectresource", "");
        Toast.makeText(Main_InterFace.this, text + "上传图片失败！",
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Dispatches on the checked bottom tab and the BACKFRAGMENT preference. A value of 0 means a
     * tab's root, so back() runs the double-press exit. Other values, such as 31 or 47, select
     * which fragment swap brings the tab back to its main fragment. Without the radio group, the
     * default back behaviour applies.
     */
    @Override
    public void onBackPressed() {
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.main_down_radiogroup);
        if (radioGroup != null) {

            FragmentManager FM = getSupportFragmentManager();
            int height = findViewById(R.id.down_fram).getHeight();
            // -1 means no tab is checked, and that case is handled like the read tab.
            if (radioGroup.getCheckedRadioButtonId() == R.id.main_down_read
                    || radioGroup.getCheckedRadioButtonId() == -1) {

                if (ShardPreferencesTool.getshare(Main_InterFace.this,
                        MyString.BACKFRAGMENT, 0) == 0) {

                    back();

                } else if (ShardPreferencesTool.getshare(Main_InterFace.this,
                        MyString.BACKFRAGMENT, 0) == 2) {
                    // Read tab with value 2: show the bottom frame, switch reading_bar_down from
                    // BarDown_Button_Click back to MainBarDown, and reset the value to 0.
                    findViewById(R.id.down_fram).setVisibility(View.VISIBLE);

                    AF.switchContent(this, R.id.reading_bar_down,
                            FM.findFragmentByTag("BarDown_Button_Click"),
                            FM.findFragmentByTag("MainBarDown"), "MainBarDown");

                    ShardPreferencesTool.saveshare(Main_InterFace.this,
                            MyString.BACKFRAGMENT, 0);
                }
            } else if (radioGroup.getCheckedRadioButtonId() == R.id.main_down_shop) {
                if (ShardPreferencesTool.getshare(Main_InterFace.this,
                        MyString.BACKFRAGMENT, 0) == 0) {
                    back();

                } else if (ShardPreferencesTool.getshare(Main_InterFace.this,
                        MyString.BACKFRAGMENT, 0) == 31) {
                    // Shop tab: 31 returns from MyScoreDuiHuan and 32 from MyFoot to
                    // Shop_Main_Text, resetting the value first; 32 also shows shop_bar again.
                    ShardPreferencesTool.saveshare(Main_InterFace.this,
                            MyString.BACKFRAGMENT, 0);
                    AF.switchContent(this, R.id.shop_main_text,
                            FM.findFragmentByTag("MyScoreDuiHuan"),
                            FM.findFragmentByTag("Shop_Main_Text"),
                            "Shop_Main_Text");
                } else if (ShardPreferencesTool.getshare(Main_InterFace.this,
                        MyString.BACKFRAGMENT, 0) == 32) {

                    ShardPreferencesTool.saveshare(Main_InterFace.this,
                            MyString.BACKFRAGMENT, 0);
                    AF.switchContent(this, R.id.shop_main_text,
                            FM.findFragmentByTag("MyFoot"),
                            FM.findFragmentByTag("Shop_Main_Text"), "Shop_Main_Text");
                    findViewById(R.id.shop_bar).setVisibility(View.VISIBLE);
                }
            } else if (radioGroup.getCheckedRadioButtonId() == R.id.main_down_mine) {
                // Mine tab: 0 exits via back() and re-adds the main bar; 41 to 46 show
                // Mine_Main_Text again, with 44 first letting MyPreference send its data; 47 shows
                // the My_ShangJia fragment.
                if (ShardPreferencesTool.getshare(Main_InterFace.this,
                        MyString.BACKFRAGMENT, 0) == 0) {
                    back();
                    addMainBar();
                } else if (ShardPreferencesTool.getshare(Main_InterFace.this,
                        MyString.BACKFRAGMENT, 0) == 41) {

                    AF.ShowFramentAll(this, R.id.mine_main_text,
                            getFragment_Mine_Main_Text(), "Mine_Main_Text");
                    addMainBar();
                } else if (ShardPreferencesTool.getshare(Main_InterFace.this,
                        MyString.BACKFRAGMENT, 0) == 42) {
                    AF.ShowFramentAll(this, R.id.mine_main_text,
                            getFragment_Mine_Main_Text(), "Mine_Main_Text");
                    addMainBar();
                } else if (ShardPreferencesTool.getshare(Main_InterFace.this,
                        MyString.BACKFRAGMENT, 0) == 43) {
                    //返回去关闭界面
                    AF.ShowFramentAll(this, R.id.mine_main_text,
                            getFragment_Mine_Main_Text(), "Mine_Main_Text");
                    addMainBar();
                } else if (ShardPreferencesTool.getshare(Main_InterFace.this,
                        MyString.BACKFRAGMENT, 0) == 44) {
                    MyPreference myPreference = (MyPreference) getSupportFragmentManager().findFragmentByTag("MyPreference");
                    if (myPreference != null) {
                        myPreference.sendDate();
                    }
                    AF.ShowFramentAll(this, R.id.mine_main_text,
                            getFragment_Mine_Main_Text(), "Mine_Main_Text");
                    addMainBar();
                } else if (ShardPreferencesTool.getshare(Main_InterFace.this,
                        MyString.BACKFRAGMENT, 0) == 45) {
                    AF.ShowFramentAll(this, R.id.mine_main_text,
                            getFragment_Mine_Main_Text(), "Mine_Main_Text");
                    addMainBar();
                } else if (ShardPreferencesTool.getshare(Main_InterFace.this,
                        MyString.BACKFRAGMENT, 0) == 46) {

                    AF.ShowFramentAll(this, R.id.mine_main_text,
                            getFragment_Mine_Main_Text(), "Mine_Main_Text");
                    addMainBar();
                } else if (ShardPreferencesTool.getshare(Main_InterFace.this,
                        MyString.BACKFRAGMENT, 0) == 47) {

                    AF.ShowFramentAll(this, R.id.mine_main_text,
                            getFragment_Mine_ShangJia(), "Mine_ShangJia");
                }
            } else if (radioGroup.getCheckedRadioButtonId() == R.id.main_down_social
                    && ShardPreferencesTool.getshare(Main_InterFace.this,
                    MyString.BACKFRAGMENT, 0) == 2) {
                // Social tab with value 2: swap YueQuan back to Social_Text, show social_bar,
                // reset the value to 0, and call setCheck on the Social_Text fragment.
                AF.switchContent(this, R.id.social_main_text,
                        FM.findFragmentByTag("YueQuan"),
                        FM.findFragmentByTag("Social_Text"), "Social_Text");
                findViewById(R.id.social_bar).setVisibility(View.VISIBLE);
                ShardPreferencesTool.saveshare(Main_InterFace.this,
                        MyString.BACKFRAGMENT, 0);
                ((Social_Text) FM.findFragmentByTag("Social_Text")).setCheck();
            } else {
                // Any other combination of tab and value falls back to the exit check.
                back();
            }

            try {
                // Hides the soft keyboard; with no focused view, getCurrentFocus() returns null
                // and the NullPointerException is caught.
                InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(getCurrentFocus()
                        .getApplicationWindowToken(), 0);

            } catch (NullPointerException e) {

            }
            // Read after the branches above, so a value they reset to 0 shows the bottom frame;
            // values of 40 and up, the range the mine branch handles, leave it unchanged.
            if (ShardPreferencesTool.getshare(Main_InterFace.this,
                    MyString.BACKFRAGMENT, 0) < 40)
                findViewById(R.id.down_fram).setVisibility(View.VISIBLE);

            // Shows mine_bar again when it exists and is hidden.
            if (findViewById(R.id.mine_bar) != null
                    && findViewById(R.id.mine_bar).getVisibility() == View.GONE) {
                findViewById(R.id.mine_bar).setVisibility(View.VISIBLE);
            }
            if (isYingCang())
                xianShiDiBu();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Double-press exit. A press more than 2000 ms after the last toast shows the toast and
     * records the time. A press within 2000 ms saves the circles, finishes and ends the process.
     * With a toast at t=0, a press at t=1500 exits, while a press at t=2500 shows the toast again.
     * mExitTime starts at 0, so the first press always shows the toast.
     */
    private void back() {
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(Main_InterFace.this, "再按一次退出程序", Toast.LENGTH_SHORT)
                    .show();
            mExitTime = System.currentTimeMillis();
        } else {
            saveCircleRealm();
            finish();
            System.exit(0);
        }
    }

    /**
     * Like the other getFragment_ methods, returns the static slot when set, or else a new
     * instance.
     */
    private Fragment getFragment_Mine_Main_Bar() {
        return fragment_Mine_Main_Bar == null ? new Mine_Main_Bar()
                : fragment_Mine_Main_Bar;
    }

    /**
     * Shows the Mine_Main_Bar fragment in mine_bar through AddFrament.ShowFrament.
     */
    private void addMainBar() {
        AF.ShowFrament(this, R.id.mine_bar, getFragment_Mine_Main_Bar());
    }

    public static Fragment getFragment_Mine_Main_Text() {
        return fragment_Mine_Main_Text == null ? new Mine_Main_Text()
                : fragment_Mine_Main_Text;
    }

    public static Fragment getFragment_Mine_ShangJia() {
        return fragment_Mine_ShangJia == null ? new My_ShangJia()
                : fragment_Mine_ShangJia;
    }

    private Fragment getFragment_Shop_Main_Text() {
        return fragment_Shop_Main_Text == null ? new Shop_Main_Text()
                : fragment_Shop_Main_Text;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // AppWord.BackKeyFunction gets the key first; when it returns true the key is consumed,
        // otherwise the normal handling runs.
        if (AppWord.BackKeyFunction(keyCode, event, this)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver and drops pending handler work, including any queued reconnect,
        // before saving; exceptions in this step are ignored so the save and close below still
        // run.
        try {
            if (msgReceiver != null)
                unregisterReceiver(msgReceiver);
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
        }
        // saveCircleRealm must run before realm.close(), because its transaction needs the open
        // instance.
        saveCircleRealm();
        realm.close();
        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }

    /**
     * Registers a receiver for the Easemob new-message broadcast at priority 3; the receiver calls
     * abortBroadcast, so lower-priority receivers of that ordered broadcast do not get it.
     * Registration errors are swallowed.
     */
    public void recivemsg() {
        try {
            // 注册广播
            msgReceiver = new NewMessageBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter(EMChatManager
                    .getInstance().getNewMessageBroadcastAction());
            intentFilter.setPriority(3);
            registerReceiver(msgReceiver, intentFilter);
        } catch (Exception e) {
        }
    }

    /**
     * Adds MyConnectionListener to the chat manager so disconnects are handled by this activity;
     * errors are swallowed.
     */
    public void relogin() {
        try {
            EMChatManager.getInstance().addConnectionListener(
                    new MyConnectionListener());
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Read again on every start, so a changed authentication_id is picked up.
        auth_id = ShardPreferencesTool.getshare(Main_InterFace.this,
                "authentication_id", "");
    }

    @Override
    public void onPause() {
        super.onPause();
        // The job dialog shown in onCreate is dismissed on every pause.
        if (adialog != null)
            adialog.dismiss();
        MyMobclickAgent.Pause(this);

        MyLog.L("错误分析：onPause");
    }

    private void initMobclickAgent() {
        MyMobclickAgent.initMobclickAgent();

        MyLog.L("错误分析：init");

    }

    /**
     * Easemob connection listener. onDisconnected switches to the UI thread. Code -1023 shows the
     * removed-account toast, and -1014 shows the logged-in-elsewhere toast and resets the UI to
     * the logged-out first tab. Any other code schedules run to retry the login in 5 seconds.
     */
    private class MyConnectionListener implements EMConnectionListener {

        @Override
        public void onConnected() {

        }

        @Override
        public void onDisconnected(final int error) {
            runOnUiThread(new Runnable() {

                @SuppressLint("ShowToast")
                @Override
                public void run() {
                    if (error == -1023) {
                        Toast.makeText(Main_InterFace.this, "帐号已经被移除", 1)
                                .show();
                    } else if (error == -1014) {
                        Toast.makeText(Main_InterFace.this, "帐号在其他设备登录,即将退出登录！", 1)
                                .show();
                        try {
                            // Logs out through Mine_Main_Text, hides both web views, shows the
                            // bottom frame, clears web history, and selects tab 0 of the BottomBar
                            // fragment; failures are ignored.
                            FragmentManager FM = getSupportFragmentManager();
                            Mine_Main_Text mine_main_text = (Mine_Main_Text) FM.findFragmentByTag("Mine_Main_Text");
                            if (mine_main_text != null) {
                                mine_main_text.outLogin();
                                mine_main_text.addItem();
                            }
                            //隐藏掉webview
                            findViewById(R.id.main_webview).setVisibility(View.GONE);
                            findViewById(R.id.main_webview_top).setVisibility(View.GONE);
                            findViewById(R.id.down_fram).setVisibility(View.VISIBLE);
                            AddNewWebView.ClearHistoryURL();
                            RadioGroupDown BottomBar = (RadioGroupDown) FM.findFragmentByTag("BottomBar");
                            if (BottomBar != null) {
                                AppWord.MANBARDOWN = 1;
                                BottomBar.checkid(0);

                            }
                        } catch (Exception e) {
                        }
                    } else {
                        // 5秒后重新登录环信
                        handler.postDelayed(run, 1000 * 5);

                    }
                }
            });
        }

    }

    /**
     * Reconnect loop: while IsWifi.isWifi reports false, it posts itself again every 5 seconds;
     * once true, it logs in and removes any other queued copies. onDestroy's
     * removeCallbacksAndMessages stops it.
     */
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            if (!IsWifi.isWifi(Main_InterFace.this)) {
                handler.postDelayed(run, 1000 * 5);
            } else {
                EasemobLogin.login(Main_InterFace.this, false);
                handler.removeCallbacks(run);
            }

        }
    };
    NewMessageBroadcastReceiver msgReceiver;

    /**
     * Handles a new chat message: looks it up by the msgid extra and passes it to the open chat
     * screen when that screen matches; the Social_Text fragment is refreshed for every broadcast.
     */
    private class NewMessageBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            abortBroadcast();
            // 消息id
            String msgId = intent.getStringExtra("msgid");
            // 发送消息的username
            String from = intent.getStringExtra("from");
            // 通过id获取消息体
            EMMessage message = EMChatManager.getInstance().getMessage(msgId);
            if (message != null) {
                String groupid = "";
                try {
                    // A missing showGroupId attribute throws; the exception is logged and groupid
                    // stays empty.
                    groupid = message.getStringAttribute("showGroupId");
                } catch (EaseMobException e) {
                    e.printStackTrace();
                }

                // Delivers only when a chat screen is set and open, its chat type equals the
                // message's, and the peer matches AppWord.MYCHATOPENID case-insensitively: the
                // sender for one-to-one chats, and showGroupId for group chats.
                if (AppWord.MYCHAT != null
                        && AppWord.ISCHAT
                        && (message.getChatType() == EMMessage.ChatType.Chat ? from
                        .equalsIgnoreCase(AppWord.MYCHATOPENID) : groupid
                        .equalsIgnoreCase(AppWord.MYCHATOPENID))
                        && message.getChatType() == AppWord.MYCHATTYPE) {
                    ((MyChat2) AppWord.MYCHAT).addEMMessage(message);
                    try {
                        // Group messages that carry a non-empty activityId also send empty message
                        // 3 to the chat screen's handler.
                        String s = message.getStringAttribute("activityId");
                        if ((message.getChatType() == EMMessage.ChatType.GroupChat)
                                && (s != null && s.length() > 0))
                            ((MyChat2) AppWord.MYCHAT).mHandler
                                    .sendEmptyMessage(3);
                    } catch (Exception e) {

                    }

                }
            }
            Social_Text social_text = (Social_Text) getSupportFragmentManager()
                    .findFragmentByTag("Social_Text");
            if (social_text != null) {
                social_text.Refresh();
            }
            String action = intent.getAction();
            if (action.equals("BIND_SUCESS")) {
            } else if (action.equals("BIND_FAILED")) {
            }
        }

    }


    /**
     * Forwards permission results to PermissionGen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permission, grantResults);
    }
}
