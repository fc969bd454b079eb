/*
 * Same pattern as AuthorJobDialog: the constructor fills the picture, title and link text, and
 * both buttons route to onClick, which calls the listener by view id. The dialog does not dismiss
 * itself. setClicklistener must be called before a tap, because the listener is called without a
 * null check.
 */
package belvonor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.yourworld.R;

/**
 * Preview of a copied link (picture, title, link text); "保存" confirms, "取消" cancels.
 */
public class NianTieDialog extends Dialog implements View.OnClickListener {

	public interface ClickListenerInterface {
		void doConfirm();

		void doCancle();
	}

	private ClickListenerInterface clickListenerInterface;

	public NianTieDialog(Context context, String picUrl, String title, String text) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_nian_tie);
		// A transparent window background, so the layout's own outline is the visible edge of the
		// dialog.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		SimpleDraweeView img = (SimpleDraweeView) findViewById(R.id.dialog_nian_tie_img);
		// The page may have no picture (picUrl ""): the picture is left out then.
		if (TextUtils.isEmpty(picUrl)) {
			img.setVisibility(View.GONE);
		} else {
			img.setImageURI(Uri.parse(picUrl));
		}
		((TextView) findViewById(R.id.dialog_nian_tie_title)).setText(title);
		((TextView) findViewById(R.id.dialog_nian_tie_text)).setText(text);
		// Both buttons share this dialog's onClick, which tells them apart by id.
		findViewById(R.id.dialog_nian_tie_save).setOnClickListener(this);
		findViewById(R.id.dialog_nian_tie_cancel).setOnClickListener(this);
	}

	public void setClicklistener(ClickListenerInterface clickListenerInterface) {
		this.clickListenerInterface = clickListenerInterface;
	}

	@Override
	public void onClick(View v) {
		// Only the save button confirms; any other view id, meaning the cancel button, calls
		// doCancle.
		if (v.getId() == R.id.dialog_nian_tie_save) {
			clickListenerInterface.doConfirm();
		} else {
			clickListenerInterface.doCancle();
		}
	}
}
