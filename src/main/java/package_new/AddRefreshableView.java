/*
 * Inherits all pull, release and header behaviour from RefreshableView unchanged. The nested
 * interface gives chat code its own name for the same onRefresh callback, and any instance of it
 * can be passed to setOnRefreshListener.
 */
package package_new;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull-to-refresh container of the chat screen (pulling the message list down loads older
 * messages); it works like RefreshableView and has its own listener type.
 */
public class AddRefreshableView extends RefreshableView {

	public AddRefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Called on a background thread when the pull is released past the header. */
	public interface PullToRefreshListener extends RefreshableView.PullToRefreshListener {
	}
}
