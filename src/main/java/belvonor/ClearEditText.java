/*
 * updateClearButton shows the clear icon as the right compound drawable when the field has focus
 * and text, and hides it otherwise. It runs after every text change and every focus change.
 * onTouchEvent compares the right drawable with clearDrawable by identity, so a release over that
 * strip clears the field only while the icon is shown.
 */
package belvonor;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.zalrevan.yourworld.R;

/**
 * EditText with a clear button at its right end, shown while it has focus and text; a tap on
 * it empties the field and then calls the ClearInterface.
 */
public class ClearEditText extends EditText {

	public interface ClearInterface {
		void clear();
	}

	private final Drawable clearDrawable;
	private ClearInterface clearInterface;

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		clearDrawable = ContextCompat.getDrawable(context, R.drawable.dialog_clear_icon);
		// Bounds must be set here because setCompoundDrawables, unlike the WithIntrinsicBounds
		// variant, draws with the bounds the drawable already has.
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateClearButton();
			}
		});
		// Sets the starting state for any text the field is inflated with.
		updateClearButton();
	}

	public void setClearInterface(ClearInterface clearInterface) {
		this.clearInterface = clearInterface;
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		updateClearButton();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Normal touch handling, such as cursor placement and focus, runs first; the clear check
		// is added on top of it.
		boolean handled = super.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == clearDrawable
				&& event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
			// setText("") triggers afterTextChanged, which hides the icon again because the length
			// is now 0.
			setText("");
			if (clearInterface != null) {
				clearInterface.clear();
			}
		}
		return handled;
	}

	private void updateClearButton() {
		Drawable[] drawables = getCompoundDrawables();
		Drawable right = hasFocus() && length() > 0 ? clearDrawable : null;
		// The left, top and bottom drawables are kept as they are; only the right slot changes.
		setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
	}
}
