/*
 * Dialog with no title and a transparent window. Its two buttons report the user's choice through
 * a ClickListenerInterface that the caller sets.
 */
package activity_shopping;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.zalrevan.yourworld.R;

/**
 * Asks "确认兑换吗？" before a points exchange; "确定" confirms, "取消" cancels.
 */
public class DeviceComfig extends Dialog implements View.OnClickListener {

	public interface ClickListenerInterface {
		void doConfirm();

		void doCancle();
	}

	private ClickListenerInterface clickListenerInterface;

	public DeviceComfig(Context context) {
		super(context);
		// Must come before setContentView; the transparent window background then leaves only the
		// layout's own shape visible.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_device_comfig);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		findViewById(R.id.dialog_device_comfig_ok).setOnClickListener(this);
		findViewById(R.id.dialog_device_comfig_cancel).setOnClickListener(this);
	}

	public void setClicklistener(ClickListenerInterface clickListenerInterface) {
		this.clickListenerInterface = clickListenerInterface;
	}

	@Override
	public void onClick(View v) {
		// Any click other than the ok button counts as cancel. setClicklistener must be called
		// first, because the listener is used without a null check.
		if (v.getId() == R.id.dialog_device_comfig_ok) {
			clickListenerInterface.doConfirm();
		} else {
			clickListenerInterface.doCancle();
		}
	}
}
