/*
 * Ad banner view like the header variant but with a fixed picture height: it shows a name and a
 * remote picture and stores target values from initAd. initAd also wires a picture tap and a call
 * tap. The picture's layout parameters are built once in the constructor and reused on every
 * initAd call. Picture taps act only for sort type 104, which opens AdvertActivity; the call label
 * dials the stored number once CALL_PHONE is granted.
 */
package new_read.view.news;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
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
import new_util.image.GlideHelper;

public class NewsAdShowGroupEnd extends RelativeLayout {
    private TextView adName;
    private ImageView adPic;
    private YanweiTextView tvCall;
    private Context context;
    private int type;
    private String outAddress;
    private String phone;
    private RelativeLayout.LayoutParams layoutParams;
    private String spuSid;
    private String merchantSid;
    private int busId;

    /**
     * Only passes the context to RelativeLayout and inflates nothing, so the child fields stay
     * null; initAd needs an instance made by the two-argument constructor.
     */
    public NewsAdShowGroupEnd(Context context) {
        super(context);
    }

    public NewsAdShowGroupEnd(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.news_header_ad_end, this, true);
        tvCall = (YanweiTextView) findViewById(R.id.yijian_call);
        adName = (TextView) findViewById(R.id.header_ad_name);
        adPic = (ImageView) findViewById(R.id.wenshou_gg_pic);
        tvCall.setText("\uE683 一键拨号");
        // The height is DM_width*10/23 with integer division, so 1080 gives 469; -1 makes the
        // picture as wide as its parent.
        layoutParams = new RelativeLayout.LayoutParams(-1, Baseutils.intance().DM_width * 10 / 23);
    }

    public void initAd(String adPosition, String picPath, String outAddress, int busId, String phone, int sortType, String spuSid, String merchantSid) {

        adName.setText(adPosition);
        adPic.setLayoutParams(layoutParams);
        GlideHelper.loadListPic(context, HttpUrl.checkUrl(picPath), adPic);
        this.outAddress = outAddress;
        this.busId = busId;
        this.phone = phone;
        this.type = sortType;
        this.spuSid = spuSid;
        this.merchantSid = merchantSid;

        adPic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type) {
                    case 104:
                        AdvertActivity.launch(context, outAddress);

                        break;
                    default:
                        break;
                }

            }
        });
        tvCall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lacking CALL_PHONE, a tap only requests it (request code 115) and does not dial,
                // so dialing happens on a later tap. The context must be an Activity for the cast.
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
