/*
 * Drives the header by changing its top margin. onInterceptTouchEvent takes over a downward drag
 * when the list child cannot scroll up, onTouchEvent moves the header and switches between PULL
 * and RELEASE, and a release past the full header starts the listener thread. The status field is
 * the shared state: DONE while hidden, PULL and RELEASE while dragging, and REFRESHING until
 * finishRefreshing posts the hide. The time of the last refresh is kept through
 * ShardPreferencesTool under a key for each screen and is shown whenever a drag starts from DONE.
 */
package package_new;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrevan.yourworld.R;

import tool.GetTime;
import tool.ShardPreferencesTool;

/**
 * Pull-to-refresh container: a vertical LinearLayout whose child in the layout is the ListView.
 * Pulling the list down from its top shows a header; releasing once the whole header is shown
 * calls the listener on a background thread, and the header stays until finishRefreshing().
 */
public class RefreshableView extends LinearLayout {

	/**
	 * Header states; setStatus updates the texts and the spinner on each change.
	 */
	private static final int STATUS_PULL = 0;
	private static final int STATUS_RELEASE = 1;
	private static final int STATUS_REFRESHING = 2;
	private static final int STATUS_DONE = 3;

	private View header;
	private TextView statusText;
	private TextView timeText;
	private ProgressBar progress;
	/**
	 * Fixed height from the header layout's params; its negative value is also the margin that
	 * hides the header.
	 */
	private int headerHeight;
	private int status = STATUS_DONE;
	private PullToRefreshListener listener;
	/**
	 * Default key, used until setOnRefreshListener supplies a screen id.
	 */
	private String timeKey = "refresh_time_";
	/**
	 * Y of the last ACTION_DOWN seen by onInterceptTouchEvent; both touch methods measure the pull
	 * from this point.
	 */
	private float downY;
	/**
	 * Smallest downward move that counts as a pull, so taps and small jitters still reach the
	 * list.
	 */
	private int touchSlop;
	/**
	 * The running header animation, kept so that a new drag or a new animation can cancel it
	 * before moving the margin.
	 */
	private ValueAnimator animator;

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = LayoutInflater.from(context).inflate(R.layout.refresh_header, this, false);
		statusText = (TextView) header.findViewById(R.id.refresh_header_status);
		timeText = (TextView) header.findViewById(R.id.refresh_header_time);
		progress = (ProgressBar) header.findViewById(R.id.refresh_header_progress);
		// The refresh_header layout needs a fixed height here. A wrap_content or match_parent
		// value is negative and would not give a hiding margin.
		headerHeight = header.getLayoutParams().height;
		// The header sits above the top edge; the children from the layout are added after it.
		((LayoutParams) header.getLayoutParams()).topMargin = -headerHeight;
		// Index 0 keeps the header first, so the list is child 1, which onInterceptTouchEvent
		// reads.
		addView(header, 0);
	}

	/**
	 * @param id key under which the time of the last refresh is kept, one per screen
	 */
	public void setOnRefreshListener(PullToRefreshListener listener, int id) {
		this.listener = listener;
		// Each id keeps its own last-refresh time; for example, id 3 uses the key refresh_time_3.
		timeKey = "refresh_time_" + id;
	}

	/** Hides the header after a refresh; may be called from any thread. */
	public void finishRefreshing() {
		// post runs the check on the UI thread, because onRefresh runs on a background thread and
		// may call this from there.
		post(new Runnable() {
			@Override
			public void run() {
				// Calls made while no refresh is running are ignored, so a second call neither
				// saves a time nor hides the header again.
				if (status == STATUS_REFRESHING) {
					// Stored as text in milliseconds; setStatus reads it back for the time label.
					ShardPreferencesTool.saveshare(getContext(), timeKey, String.valueOf(System.currentTimeMillis()));
					hideHeader();
				}
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Recorded even when the view does not intercept, so a later move is measured from the
			// real start of the gesture.
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// canScrollVertically(-1) returns false only when the list is at its top. Only then,
			// and never during a refresh, may a downward drag beyond the slop pull the header.
			if (status != STATUS_REFRESHING && ev.getY() - downY > touchSlop
					&& !getChildAt(1).canScrollVertically(-1)) {
				// Stops a hide animation that is still running, so it does not fight the finger.
				if (animator != null) {
					animator.cancel();
				}
				setStatus(STATUS_PULL);
				// Returning true takes the rest of the gesture away from the list, which receives
				// ACTION_CANCEL, and sends the later moves to onTouchEvent.
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Touches that reach this view during a refresh are consumed, and the header stays where
		// it is.
		if (status == STATUS_REFRESHING) {
			return true;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// The header follows the finger at half its speed.
			int margin = Math.max((int) (ev.getY() - downY) / 2 - headerHeight, -headerHeight);
			setHeaderMargin(margin);
			setStatus(margin >= 0 ? STATUS_RELEASE : STATUS_PULL);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A refresh starts only if the finger lifts while the whole header shows; otherwise
			// the header slides back and the status becomes DONE.
			if (status == STATUS_RELEASE) {
				startRefresh();
			} else {
				hideHeader();
			}
			break;
		}
		return true;
	}

	private void startRefresh() {
		// The status is set first, so the touch methods leave the header alone from here on.
		setStatus(STATUS_REFRESHING);
		// Animates from wherever the drag left the margin (0 or more) to 0, where the header is
		// fully shown.
		animateHeader(0);
		// A new plain thread runs each refresh. The listener may block it with slow work and must
		// call finishRefreshing when done, or the header stays shown.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onRefresh();
				}
			}
		}).start();
	}

	private void hideHeader() {
		// The status is set directly, without setStatus, so the texts keep their last values while
		// the header slides away.
		status = STATUS_DONE;
		animateHeader(-headerHeight);
	}

	private void setStatus(int newStatus) {
		// Repeated MOVE events in the same state change no text.
		if (status == newStatus) {
			return;
		}
		// The time label is refreshed only when a drag begins from DONE, not on every state
		// change.
		if (status == STATUS_DONE) {
			String last = ShardPreferencesTool.getshare(getContext(), timeKey, "");
			// An empty stored value means there has been no refresh yet; otherwise the stored text
			// is passed through GetTime.time.
			timeText.setText(last.length() == 0 ? "暂未更新" : "上次更新：" + GetTime.time(last));
		}
		status = newStatus;
		progress.setVisibility(status == STATUS_REFRESHING ? View.VISIBLE : View.GONE);
		if (status == STATUS_PULL) {
			statusText.setText("下拉可以刷新");
		} else if (status == STATUS_RELEASE) {
			statusText.setText("释放立即刷新");
		} else {
			// Only REFRESHING reaches this branch, because hideHeader sets DONE without calling
			// setStatus.
			statusText.setText("正在刷新…");
		}
	}

	private void animateHeader(int to) {
		// Cancels the old animation first, so two animations never write the margin at the same
		// time.
		if (animator != null) {
			animator.cancel();
		}
		// Starts from the current margin, so the slide continues smoothly from wherever the finger
		// or an earlier animation left the header.
		animator = ValueAnimator.ofInt(((LayoutParams) header.getLayoutParams()).topMargin, to);
		animator.setDuration(200);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setHeaderMargin((Integer) animation.getAnimatedValue());
			}
		});
		animator.start();
	}

	private void setHeaderMargin(int margin) {
		LayoutParams lp = (LayoutParams) header.getLayoutParams();
		lp.topMargin = margin;
		// Setting the params again requests a new layout, which moves the header and the list
		// below it.
		header.setLayoutParams(lp);
	}

	/** Called on a background thread when the pull is released past the header. */
	public interface PullToRefreshListener {
		void onRefresh();
	}
}
