/*
 * A bare Dialog subclass that adds nothing to the base class beyond passing on the context.
 */
package belvonor;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog type of MainActivity's unused field.
 */
public class InputIpDialog extends Dialog {

	public InputIpDialog(Context context) {
		super(context);
	}
}
