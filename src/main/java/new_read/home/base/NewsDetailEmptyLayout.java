package new_read.home.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zalrevan.yourworld.R;

/**
 * Covers the article page until its content has loaded (a spinner), or after a failed load
 * (a tap-to-retry text). It starts in the loading state.
 */
public class NewsDetailEmptyLayout extends FrameLayout {

    public interface OnRetryListener {
        void onRetry();
    }

    private View progress;
    private View netError;
    private OnRetryListener retryListener;

    public NewsDetailEmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_empty_loading, this, true);
        progress = findViewById(R.id.empty_progress);
        netError = findViewById(R.id.empty_net_error);
        netError.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });
        showLoading();
    }

    private void showLoading() {
        setVisibility(VISIBLE);
        progress.setVisibility(VISIBLE);
        netError.setVisibility(GONE);
    }

    public void showNetError(OnRetryListener listener) {
        retryListener = listener;
        setVisibility(VISIBLE);
        progress.setVisibility(GONE);
        netError.setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
