/*
 * The constructor builds the whole view, and both buttons route to onClick, which passes the
 * choice on by view id. The dialog never dismisses itself; closing it is up to the listener.
 * setClicklistener must be called before any tap, because onClick calls the listener without a
 * null check.
 */
package belvonor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.yourworld.R;

/**
 * Shows the pushed job image; "查看" confirms (opens the article), "关闭" cancels.
 */
public class AuthorJobDialog extends Dialog implements View.OnClickListener {

	public interface ClickListenerInterface {
		void doConfirm();

		void doCancle();
	}

	private ClickListenerInterface clickListenerInterface;

	public AuthorJobDialog(Context context, String imgPath) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_author_job);
		// A transparent window background, so only the layout's own shape shows around the
		// content.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		((SimpleDraweeView) findViewById(R.id.dialog_author_job_img)).setImageURI(Uri.parse(imgPath));
		findViewById(R.id.dialog_author_job_view).setOnClickListener(this);
		findViewById(R.id.dialog_author_job_close).setOnClickListener(this);
	}

	public void setClicklistener(ClickListenerInterface clickListenerInterface) {
		this.clickListenerInterface = clickListenerInterface;
	}

	@Override
	public void onClick(View v) {
		// Any view other than the view button, meaning the close button, takes the cancel path.
		if (v.getId() == R.id.dialog_author_job_view) {
			clickListenerInterface.doConfirm();
		} else {
			clickListenerInterface.doCancle();
		}
	}
}
