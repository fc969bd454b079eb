/*
 * Shows a full-width popup whose only content is a "拨打" TextView; tapping it tries to call
 * telNumber. The number must parse as a non-zero long before an ACTION_CALL intent is built. The
 * call starts only if CALL_PHONE is already granted; otherwise PermissionGen requests it with code
 * 115 and that tap places no call.
 */
package activity_mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevan.yourworld.R;

import kr.co.namee.permissiongen.PermissionGen;

//拨打电话
public class TelPopupwindow extends PopupWindow {

    public TelPopupwindow(final Activity context, final String telNumber){
        super(context);
        TextView tvTel = new TextView(context);
        LayoutInflater.from(context).inflate(R.layout.santu_itme, null);
        tvTel.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        tvTel.setTextColor(Color.parseColor("#919191"));
        tvTel.setText("拨打");
        tvTel.setBackgroundResource(R.drawable.popwindow_shadow);

        tvTel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null, non-numeric or zero numbers are ignored; an 11-digit mobile number is taken.
                if (telNumber != null){
                    try {
                        // Long.parseLong also throws on values beyond the long range. Example: "0"
                        // or "000" returns quietly, "12-34" throws, is logged and returns, and
                        // "12345" goes on to dial.
                        if (Long.parseLong(telNumber)==0){
                            return;
                        }
                    }catch (Exception e){
                        Log.e("TAG","电话信息不为数字");
                        return;
                    }

                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telNumber));
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        PermissionGen.with(context)
                                .addRequestCode(115)
                                .permissions(
                                        Manifest.permission.CALL_PHONE)
                                .request();
                    }else {
                        // Within this listener, the call is started only here, when the permission
                        // is already held.
                        context.startActivity(intent);
                    }

                }
            }
        });

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(tvTel);
        // Color 0 is fully transparent, so only the TextView's own shadow background shows.
        this.setBackgroundDrawable(new ColorDrawable(0));
    }

}
