/*
 * Builds a titleless dialog from its own layout in the constructor, so a caller only creates and
 * shows it; the OK button just dismisses it and reports nothing back.
 */
package belvonor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.zalrevan.yourworld.R;

/**
 * Tells the user that their points do not cover the chosen item; its one button closes it.
 */
public class ScoreBuzuDialog extends Dialog {

	public ScoreBuzuDialog(Context context) {
		super(context);
		// Has to come before setContentView, since window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_score_buzu);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		findViewById(R.id.dialog_score_buzu_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
