/*
 * Ad banner view that inflates its layout into itself and shows a name and a remote picture.
 * initAd must run after construction: it sizes the picture, starts the image load, stores the
 * target values and installs both click listeners, so nothing responds to taps before it runs. A
 * tap on the picture acts on the stored sort type. A tap on the call label dials the stored phone
 * number once the CALL_PHONE permission is held.
 */
package new_read.view.news;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevan.yourworld.R;

import kr.co.namee.permissiongen.PermissionGen;

import new_read.home.news_detail.AdvertActivity;
import new_read.view.YanweiTextView;

import new_util.Baseutils;
import tool.http_use.httpurl.HttpUrl;
import new_util.Logl;
import new_util.image.GlideHelper;

public class NewsAdShowGroup extends RelativeLayout{
    private TextView adName;
    private ImageView adPic;
    private YanweiTextView tvCall;
    private Context context;
    private int type;
    private String outAddress;
    private String phone;
    private RelativeLayout.LayoutParams layoutParams;
    private boolean isStartAd;
    private String sid;

    /**
     * This is the only constructor and it takes an AttributeSet, so the view is built from layout
     * XML. The layout is inflated with attachToRoot true, which makes this RelativeLayout the
     * parent of the children found below.
     */
    public NewsAdShowGroup(Context context,AttributeSet attrs) {
        super(context, attrs);

        this.context=context;
        LayoutInflater.from(context).inflate(R.layout.news_header_ad,this,true);
        tvCall=(YanweiTextView) findViewById(R.id.yijian_call);
        adName=(TextView) findViewById(R.id.header_ad_name);
        adPic=(ImageView)findViewById(R.id.wenshou_gg_pic);
        tvCall.setText("\uE683 一键拨号");
    }


    public void initAd(String adPosition, String picPath, String outAddress, String phone, int sortType,final String sid, boolean isStartAd) {

        adName.setText(adPosition);
         // The picture fills the width (-1 is MATCH_PARENT) and its height follows DM_width. With
         // a DM_width of 1080, a start ad is 1080/3 = 360 tall and any other is 1080*10/23 = 469,
         // using integer division.
         if (isStartAd){
             layoutParams = new RelativeLayout.LayoutParams(-1, Baseutils.intance().DM_width/3);

         }else {
             layoutParams = new RelativeLayout.LayoutParams(-1, Baseutils.intance().DM_width*10/23);

         }
        adPic.setLayoutParams(layoutParams);
        GlideHelper.loadListPic(context, HttpUrl.checkUrl(picPath),adPic);
        this.outAddress=outAddress;
        this.phone=phone;
        this.type=sortType;
        this.sid=sid;

        adPic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch reads the type field at tap time, so it uses the sort type from the
                // latest initAd call; only 104 opens AdvertActivity, with the out address.
                switch (type){
                    case 101:
                        Bundle bundle=new Bundle();
                        Logl.e("sid:"+sid);
                        bundle.putString("SID",sid);
                        break;
                    case 104:
                        AdvertActivity.launch(context,outAddress);

                        break;
                    default:
                            break;
                }

            }
        });
        tvCall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without CALL_PHONE, a tap only asks for the permission through PermissionGen
                // with request code 115 and places no call, so the user must tap again after
                // granting. The cast requires the view's context to be an Activity.
                if (ActivityCompat.checkSelfPermission(context,
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    //没有拥有权限
                    PermissionGen.with((Activity) context)
                            .addRequestCode(115)
                            .permissions(
                                    Manifest.permission.CALL_PHONE)
                            .request();

                } else {


                    context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
                }
            }
        });
    }
}
