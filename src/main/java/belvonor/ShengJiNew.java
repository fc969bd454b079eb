/*
 * Shows the given notes text in a scrollable view and forwards each of its two buttons to a
 * caller-supplied ClickListenerInterface. The dialog does not dismiss itself on either button, so
 * the listener decides what happens next, including closing it. setClicklistener must be called
 * before a button can be tapped, because onClick calls the listener directly.
 */
package belvonor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zalrevan.yourworld.R;

/**
 * Update dialog: shows the release notes of the new version; confirm downloads it, cancel
 * closes.
 */
public class ShengJiNew extends Dialog implements View.OnClickListener {

	public interface ClickListenerInterface {
		void doConfirm();

		void doCancle();
	}

	private ClickListenerInterface clickListenerInterface;

	public ShengJiNew(Context context, String content) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_shengji_new);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		TextView tvContent = (TextView) findViewById(R.id.dialog_shengji_content);
		tvContent.setText(content);
		// ScrollingMovementMethod lets long release notes scroll inside the TextView instead of
		// being cut off.
		tvContent.setMovementMethod(new ScrollingMovementMethod());
		findViewById(R.id.dialog_shengji_confirm).setOnClickListener(this);
		findViewById(R.id.dialog_shengji_cancel).setOnClickListener(this);
	}

	public void setClicklistener(ClickListenerInterface clickListenerInterface) {
		this.clickListenerInterface = clickListenerInterface;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.dialog_shengji_confirm) {
			clickListenerInterface.doConfirm();
		} else {
			clickListenerInterface.doCancle();
		}
	}
}
